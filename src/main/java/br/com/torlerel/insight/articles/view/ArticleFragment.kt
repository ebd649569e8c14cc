/*
 * Shows the paged articles in a RecyclerView, with a GIF loader and a retry layout for the empty
 * case. LiveData from ArticleViewModel drives the screen: the article list feeds the adapter, the
 * loading and empty flags switch the loader and retry layout, and a connectivity change refreshes
 * the list once the user is near its end. Row callbacks open the article screen or a share
 * chooser.
 */
package br.com.torlerel.insight.articles.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.R
import br.com.torlerel.activity.ArticleContentActivity
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.extensionFunctions.gone
import br.com.torlerel.extensionFunctions.visible
import br.com.torlerel.helper.BaseActivity
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.viewModel

class ArticleFragment : BaseFragment(), OnArticleClickListener {

    private val viewModel: ArticleViewModel by viewModel()

    /**
     * These views are found in the host activity rather than the inflated view, so each lazy must
     * first be read after the activity's layout holds the id.
     */
    private val articlesList: RecyclerView by lazy { requireActivity().findViewById(R.id.articlesList) }

    private val articlesLoading: ImageView by lazy { requireActivity().findViewById(R.id.articlesLoading) }

    private val articlesRetryLayout: ConstraintLayout by lazy { requireActivity().findViewById(R.id.articlesRetryLayout) }

    /**
     * Last connectivity value acted on. It is null until the first emission, which only stores the
     * value, so no toast or refresh fires at start.
     */
    private var lastNetworkState: Boolean? = null

    private val articleAdapter: ArticlesAdapter by lazy {
        ArticlesAdapter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_articles, container, false)

        val baseActivity = activity as? BaseActivity
        baseActivity?.eventLogs(activity, getString(R.string.sc_inspiration_articles))

        observeArticles()

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireActivity().findViewById<Button>(R.id.noConnectionErrorRetryButton)
            .setOnClickListener {
                refreshList()
            }

        articlesList.apply {
            adapter = articleAdapter
            visibility = View.VISIBLE
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            isNestedScrollingEnabled = true
            setHasFixedSize(true)
            // Keeps up to 20 off-screen rows, so scrolling back to them needs no rebinding.
            setItemViewCacheSize(CACHE_ITEM_SIZE)
        }
    }

    private fun observeArticles() {

        viewModel.articles.observe(viewLifecycleOwner) {
            articleAdapter.submitList(it)
        }

        viewModel.isEmptyArticles.observe(viewLifecycleOwner) {
            // The empty state needs both the flag and an adapter with no rows, so rows already
            // shown stay visible if a later load comes back empty.
            if (it && articleAdapter.currentList.isNullOrEmpty()) {
                showEmptyState()
            } else {
                visible(articlesList)
            }
        }

        viewModel.isConnected.observe(viewLifecycleOwner) { isConnected ->
            lastNetworkState.let {
                if (it == null) {
                    lastNetworkState = isConnected
                }
            }

            // Acts only on a change seen near the end of the list. A change while the user is
            // higher up leaves lastNetworkState as it was, so that change is handled once the user
            // reaches the end.
            if(lastNetworkState != isConnected && userReachedEndOfArticles()){
                lastNetworkState = isConnected
                if (!isConnected){
                    Toast.makeText(requireActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
                } else {
                    refreshList()
                }
            }
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                gone(articlesLoading)
            }
        }
    }

    private fun refreshList() {
        visible(articlesList)
        gone(articlesRetryLayout)
        // Saved before invalidation because the reloaded list starts over. Falls back to 0 when
        // there is no LinearLayoutManager.
        val currentPosition = articlesList.layoutManager.let { it as? LinearLayoutManager }?.findLastVisibleItemPosition() ?: 0
        // Invalidating the page source makes the paged list reload. The saved position is restored
        // 400 ms later.
        viewModel.articles.value?.dataSource?.invalidate()
        articlesList.postDelayed({
            articlesList.scrollToPosition(currentPosition)
        }, 400)
    }

    private fun showEmptyState() {
        gone(articlesList)
        visible(articlesRetryLayout)
    }

    override fun onArticleClick(articleId: Int) {
        Intent(requireContext(), ArticleContentActivity::class.java).apply {
            // The id goes under the "ARTICLE" extra, and the key must match on the reading side.
            putExtra("ARTICLE", articleId)
            requireContext().startActivity(this)
        }
    }

    override fun onShareArticleClick(articleContent: String) {
        Intent().apply {
            action = Intent.ACTION_SEND
            type = MIME_TYPE_TEXT_PLAIN
            putExtra(Intent.EXTRA_SUBJECT, "Torlerel")
            putExtra(Intent.EXTRA_TEXT, articleContent)
        }.also {
            val shareIntent = Intent.createChooser(it, CHOOSE_ONE_DIALOG_TITLE)
            requireContext().startActivity(shareIntent)
        }
    }

    override fun onContentUploaded() {
        // Hides the loader when the adapter calls back, separately from the isLoading flag.
        gone(articlesLoading)
    }

    private fun showLoading() {
        visible(articlesLoading)
        Glide.with(this)
            .asGif()
            .load(R.raw.loader)
            .into(articlesLoading)
    }

    /**
     * True when the last visible row is within two of the end: with 10 rows, positions 8 and 9
     * count. An empty list gives a bound of -2, so it always counts as the end.
     */
    private fun userReachedEndOfArticles(): Boolean {
        return (articlesList.layoutManager.let { it as? LinearLayoutManager }
            ?.findLastVisibleItemPosition() ?: 0) >= (articleAdapter.currentList?.size ?: 0) - 2
    }
}

private const val MIME_TYPE_TEXT_PLAIN = "text/plain"
private const val CHOOSE_ONE_DIALOG_TITLE = "choose one"
private const val CACHE_ITEM_SIZE = 20
