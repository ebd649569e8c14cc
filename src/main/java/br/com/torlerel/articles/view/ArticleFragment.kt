/*
 * Shows a paged list of articles and reacts to the view model's LiveData for list contents, empty
 * state, connectivity and loading. The view model's pages go to the adapter, which diffs them,
 * while the flags toggle the list, the empty-state group and a GIF spinner. A reload invalidates
 * the current data source and then scrolls back to where the user was. Regaining connectivity
 * triggers that reload only when the user sits at the end of the list. Row callbacks open an
 * article screen or a share chooser.
 */
package br.com.torlerel.articles.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.torlerel.R
import br.com.torlerel.activity.ArticleContentActivity
import br.com.torlerel.extensionFunctions.gone
import br.com.torlerel.extensionFunctions.visible
import br.com.torlerel.helper.BaseActivity

import com.bumptech.glide.Glide

import org.koin.androidx.viewmodel.ext.android.getViewModel

private const val CHOOSE_ONE_DIALOG_TITLE = "choose one"
private const val MIME_TYPE_TEXT_PLAIN = "text/plain"
/**
 * Off-screen rows the RecyclerView keeps bound, so scrolling back over them skips rebinding.
 */
private const val CACHE_ITEM_SIZE = 20

class ArticleFragment : Fragment(), OnArticleClickListener {

    /**
     * The lazy uses no locking, and only main-thread lifecycle callbacks read it here.
     */
    private val viewModel: ArticleViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ArticleViewModel>()
    }
    /**
     * These views are looked up lazily in the host activity, not in this fragment's own view, so
     * they must not be read before the activity's hierarchy holds these ids.
     */
    private val rvArticles: RecyclerView by lazy { requireActivity().findViewById<RecyclerView>(R.id.rvArticles) }
    private val loading: ImageView by lazy { requireActivity().findViewById<ImageView>(R.id.article_loading) }
    private val emptyStateContainer: Group by lazy {
        requireActivity().findViewById<Group>(R.id.empty_state_container)
    }
    private val articleAdapter: ArticlesAdapter by lazy { ArticlesAdapter(this) }
    /**
     * Connectivity last acted on. It stays null until the first emission, which only seeds it, so
     * the starting state causes no toast or reload.
     */
    private var lastNetworkState: Boolean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_articles, container, false)
        (activity as? BaseActivity)?.eventLogs(activity!!, getString(R.string.sc_inspiration_articles))
        // The observers are bound to viewLifecycleOwner, so they are dropped when this view is
        // destroyed and added again with each new view.
        observeArticles()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This local lazy is read on the very next line, so it acts like a plain lookup.
        val reloadButton: TextView by lazy { requireActivity().findViewById<TextView>(R.id.empty_state_reload) }
        reloadButton.setOnClickListener { refreshList() }
        setUpAdapter()
    }

    private fun setUpAdapter() {
        rvArticles.adapter = articleAdapter
        rvArticles.visibility = View.VISIBLE
        rvArticles.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rvArticles.run {
            isNestedScrollingEnabled = true
            // Tells the RecyclerView that adapter changes don't alter its own size, which spares
            // it extra layout passes.
            setHasFixedSize(true)
            setItemViewCacheSize(CACHE_ITEM_SIZE)
        }
    }

    private fun observeArticles() {
        // Each new PagedList, including the one made after an invalidate, replaces the adapter's
        // list.
        viewModel.articles.observe(viewLifecycleOwner, Observer { list ->
            articleAdapter.submitList(list)
        })
        viewModel.isEmptyArticles.observe(viewLifecycleOwner, Observer {
            // The empty state appears only if the adapter is also empty. A true flag while rows
            // are already shown keeps the list visible.
            if (it && articleAdapter.currentList.isNullOrEmpty()) {
                showEmptyState()
            } else {
                rvArticles.visible()
            }
        })
        viewModel.isConnected.observe(viewLifecycleOwner, Observer { isConnected ->
            if (lastNetworkState == null) this@ArticleFragment.lastNetworkState = isConnected
            // Only a change counts, and only while the last visible row is among the final two. A
            // change seen further up leaves lastNetworkState as it was, so it is compared again at
            // the next emission.
            if (lastNetworkState != isConnected && userReachedEndOfArticles()) {
                this@ArticleFragment.lastNetworkState = isConnected
                if (!isConnected) Toast.makeText(
                    requireActivity(),
                    R.string.no_internet_connection,
                    Toast.LENGTH_SHORT
                ).show()
                else {
                    // Coming back online at the end of the list reloads it so that the pages that
                    // failed are fetched.
                    refreshList()
                }
            }
        })
        viewModel.isLoading.observe(viewLifecycleOwner, Observer {
            if (it) showLoading() else loading.gone()
        })
    }

    private fun refreshList() {
        rvArticles.visible()
        emptyStateContainer.gone()
        // Read before invalidating. It falls back to 0 when the layout manager isn't linear.
        val lastArticlePosition = (rvArticles.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
        // Invalidating makes the paged LiveData build a new data source through the factory, which
        // turns loading on, and then emit a fresh list.
        viewModel.articles.value?.dataSource?.invalidate()
        // Restore the scroll position once the reloaded list has been laid out
        rvArticles.postDelayed({
            rvArticles.scrollToPosition(lastArticlePosition)
        }, 400L)

    }

    private fun showEmptyState() {
        rvArticles.gone()
        emptyStateContainer.visible()
    }

    override fun onArticleClick(articleId: Int) {
        val intent = Intent(requireContext(), ArticleContentActivity::class.java)
        // Only the id travels, under the "ARTICLE" key.
        intent.putExtra("ARTICLE", articleId)
        requireContext().startActivity(intent)
    }

    override fun onShareArticleClick(articleContent: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = MIME_TYPE_TEXT_PLAIN
            putExtra(Intent.EXTRA_SUBJECT, "Torlerel")
            putExtra(Intent.EXTRA_TEXT, articleContent)
        }
        // A chooser lets the user pick the target app each time.
        requireContext().startActivity(Intent.createChooser(intent, CHOOSE_ONE_DIALOG_TITLE))
    }

    override fun onContentUploaded() {
        // This callback hides the spinner on its own, apart from the isLoading flag.
        loading.gone()
    }

    private fun showLoading() {
        loading.visible()
        // Glide ties the GIF request to this fragment's lifecycle.
        Glide.with(this).asGif().load(R.raw.loader).into(loading)
    }

    private fun userReachedEndOfArticles(): Boolean {
        val lastVisiblePosition = (rvArticles.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
        val itemCount = articleAdapter.currentList?.size ?: 0
        // For example, with 15 items and last visible index 13, the check is 13 >= 13, so the
        // result is true. With last visible index 12 it is false.
        return lastVisiblePosition >= itemCount - 2
    }
}
