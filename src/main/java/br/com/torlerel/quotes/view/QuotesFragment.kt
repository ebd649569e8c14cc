/*
 * Shows a paged list of quotes from QuoteViewModel, switching among the list, a retry layout and a
 * loading GIF. Observers registered in onCreateView drive these views: pages go to QuotesAdapter,
 * the empty and loading flags toggle the layouts, and connectivity changes show a toast or reload
 * the list. All views are found through the activity, not the inflated root. The retry button and
 * regained connectivity both call refreshList.
 */
package br.com.torlerel.quotes.view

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
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.extensionFunctions.gone
import br.com.torlerel.extensionFunctions.visible
import br.com.torlerel.helper.BaseActivity
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuotesFragment : BaseFragment() {
    private var quotesList: RecyclerView? = null
    private val quotesViewModel by viewModel<QuoteViewModel>()
    /**
     * Null until the first connectivity value arrives; after that it holds the last state acted
     * upon.
     */
    private var lastNetworkState: Boolean? = null

    private val quotesAdapter by lazy { QuotesAdapter(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_quotes, container, false)

        (requireActivity() as BaseActivity).eventLogs(activity, getString(R.string.sc_inspiration_quotes))
        observeQuotesPaging()

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecyclerView()
        setupReloadButton()
    }

    private fun setupRecyclerView() {
        // Found in the activity's hierarchy rather than rootView; a missing id leaves quotesList
        // null, and later calls through ?. then do nothing.
        quotesList = requireActivity().findViewById(R.id.quotesList)
        quotesList?.apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            isNestedScrollingEnabled = true
            adapter = quotesAdapter
            setHasFixedSize(true)
            setItemViewCacheSize(QUOTE_CACHE_PAGE_SIZE)
        }
    }

    private fun setupReloadButton() {
        val reloadButton = requireActivity().findViewById<Button>(R.id.noConnectionErrorRetryButton)
        reloadButton.setOnClickListener { refreshList() }
    }

    private fun observeQuotesPaging() {
        // Each new paged list reveals the list and hides the retry layout; the as? cast skips
        // submission if any other adapter is attached.
        quotesViewModel.quotes.observe(viewLifecycleOwner, {
            quotesList?.visible()
            hideEmptyState()
            (quotesList?.adapter as? QuotesAdapter)?.submitList(it)
        })

        // The empty state shows only while the adapter holds nothing, so a list already on screen
        // is not replaced by it.
        quotesViewModel.isEmptyQuotes.observe(viewLifecycleOwner, { isEmpty ->
            if (isEmpty && quotesAdapter.currentList.isNullOrEmpty()) showEmptyState()
            else quotesList?.visible()
        })

        // The first value only seeds the state. Example: seeded true, then false arrives while the
        // user is near the end, so the state becomes false and a toast shows; a later true there
        // reloads. Changes seen away from the end are not recorded.
        quotesViewModel.isConnected.observe(viewLifecycleOwner, { isConnected ->
            lastNetworkState = lastNetworkState ?: isConnected
            if (lastNetworkState != isConnected && userReachedEndOfQuotes()) {
                lastNetworkState = isConnected
                if (!isConnected) Toast.makeText(requireActivity(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
                else refreshList()
            }
        })

        quotesViewModel.isLoading.observe(viewLifecycleOwner, {
            if (it) showLoading() else hideLoading()
        })
    }

    private fun refreshList() {
        hideEmptyState()
        quotesList?.visible()
        // Captured before invalidating, since the reload resets the list; a null position falls
        // back to 0.
        val currentVisiblePosition = (quotesList?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
        quotesViewModel.quotes.value?.dataSource?.invalidate()
        // Scroll is restored 400 ms later, after the reloaded list has had time to arrive.
        quotesList?.postDelayed({ quotesList?.scrollToPosition(currentVisiblePosition ?: 0) }, 400)
    }

    private fun showEmptyState() {
        hideLoading()
        quotesList?.gone()
        requireActivity().findViewById<ConstraintLayout>(R.id.quotesRetryLayout).visible()
    }

    private fun hideEmptyState() {
        requireActivity().findViewById<ConstraintLayout>(R.id.quotesRetryLayout).gone()
    }

    private fun showLoading() {
        with(requireActivity().findViewById<ImageView>(R.id.quotesLoading)) {
            visible()
            Glide.with(this@QuotesFragment).asGif().load(R.raw.loader).into(this)
        }
    }

    private fun hideLoading() {
        requireActivity().findViewById<ImageView>(R.id.quotesLoading).gone()
    }

    // True when the last visible item is within the final two loaded quotes
    private fun userReachedEndOfQuotes(): Boolean {
        val lastVisibleItemIndex = (quotesList?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
        // Example: 10 quotes give threshold 8, so a last visible index of 8 or 9 counts; with no
        // quotes the threshold is -2 and the check passes.
        val quotesPageThreshold = (quotesAdapter.currentList?.count() ?: 0) - 2
        return lastVisibleItemIndex >= quotesPageThreshold
    }
}
