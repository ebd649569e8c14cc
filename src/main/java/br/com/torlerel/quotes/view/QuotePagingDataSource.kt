/*
 * Supplies pages of quotes to the Paging library, choosing for each request between the local
 * database and the remote source by checking connectivity at that moment. Each load launches a
 * coroutine in the given scope, runs the repository call on the IO dispatcher and passes the
 * resulting page back through the library's callback. The keys that follow come from the returned
 * page's own currentPage and hasMore, so the repository's answer decides whether paging goes on.
 */
package br.com.torlerel.quotes.view

import androidx.paging.PageKeyedDataSource
import br.com.torlerel.network.NetworkStateDataHolder
import br.com.torlerel.quotes.model.Quote
import br.com.torlerel.quotes.model.QuotePageList
import br.com.torlerel.quotes.repository.QuoteRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Pages are numbered from 1; loadInitial ignores any requested key and starts here.
 */
private const val INITIAL_QUOTE_PAGE = 1

class QuotePagingDataSource(
    private val networkStateDataHolder: NetworkStateDataHolder,
    private val coroutineScope: CoroutineScope,
    private val quoteRepository: QuoteRepository
) : PageKeyedDataSource<Int, Quote>() {
    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Quote>
    ) {
        coroutineScope.launch {
            // Connectivity is read on every load, so pages of one list can come from different
            // sources if the connection changes while scrolling.
            val quotePageList = if (!networkStateDataHolder.isConnected()) {
                getQuotesPageListFromCache(INITIAL_QUOTE_PAGE)
            } else {
                getQuotesPageListFromRemote(INITIAL_QUOTE_PAGE)
            }

            // A null previous key tells the Paging library there is nothing before the first page.
            callback.onResult(quotePageList.quotes, null, getNextPage(quotePageList))
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Quote>) {
        coroutineScope.launch {
            val pageSelected = params.key
            val quotePageList = if (!networkStateDataHolder.isConnected()) {
                getQuotesPageListFromCache(pageSelected)
            } else {
                getQuotesPageListFromRemote(pageSelected)
            }
            // Derived from the page that came back, not from the requested key; e.g. a page with
            // currentPage 3 gives 2.
            val pageBefore = quotePageList.currentPage - 1

            callback.onResult(quotePageList.quotes, pageBefore)
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Quote>) {
        coroutineScope.launch {
            val pageSelected = params.key
            val quotePageList = if (!networkStateDataHolder.isConnected()) {
                getQuotesPageListFromCache(pageSelected)
            } else {
                getQuotesPageListFromRemote(pageSelected)
            }

            callback.onResult(quotePageList.quotes, getNextPage(quotePageList))
        }
    }

    private suspend fun getQuotesPageListFromCache(page: Int): QuotePageList =
        withContext(Dispatchers.IO) { quoteRepository.loadQuotesFromDatabase(page) }

    private suspend fun getQuotesPageListFromRemote(page: Int): QuotePageList =
        withContext(Dispatchers.IO) { quoteRepository.loadQuotes(page) }

    /**
     * Gives the next page number only while hasMore is set, e.g. currentPage 2 with hasMore true
     * gives 3; null stops further appending.
     */
    private fun getNextPage(quotePageList: QuotePageList): Int? =
        if (quotePageList.hasMore) {
            quotePageList.currentPage + 1
        } else {
            null
        }
}
