/*
 * Exposes a paged list of quotes to the UI together with loading, emptiness and connectivity
 * signals. The data source factory posts loading as true each time it creates a new source. The
 * boundary callback clears loading once the list turns out empty or its first or last item loads,
 * and records whether the list is empty at the same time.
 */
package br.com.torlerel.quotes.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import br.com.torlerel.helper.toSingleEvent
import br.com.torlerel.network.NetworkStateDataHolder
import br.com.torlerel.quotes.model.Quote
import br.com.torlerel.quotes.repository.QuoteRepository

private const val QUANTITY_QUOTES_PAGE_SIZE = 15

class QuoteViewModel(
    private val networkStateDataHolder: NetworkStateDataHolder,
    private val quoteRepository: QuoteRepository
) : ViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    val isConnected = networkStateDataHolder.connectivity.toSingleEvent()

    private val _isEmptyQuotes = MutableLiveData<Boolean>()
    val isEmptyQuotes: LiveData<Boolean>
        get() = _isEmptyQuotes

    val quotes: LiveData<PagedList<Quote>>

    init {
        // PagedList.Config defaults its initial load hint to three times this page size.
        val pagedListConfig = PagedList.Config.Builder().setPageSize(QUANTITY_QUOTES_PAGE_SIZE).build()

        quotes = LivePagedListBuilder(object :
            DataSource.Factory<Int, Quote>() {
            override fun create(): DataSource<Int, Quote> {
                // postValue is used because the factory may be invoked off the main thread;
                // loading stays true until a boundary callback clears it.
                _isLoading.postValue(true)

                // Passing viewModelScope means loads still running are cancelled when the
                // ViewModel is cleared.
                return QuotePagingDataSource(networkStateDataHolder, viewModelScope, quoteRepository)
            }
        }, pagedListConfig)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<Quote>() {
                // Called when the initial load returns no quotes, so the empty state is shown and
                // loading ends.
                override fun onZeroItemsLoaded() {
                    super.onZeroItemsLoaded()

                    _isLoading.postValue(false)
                    _isEmptyQuotes.postValue(true)
                }

                override fun onItemAtFrontLoaded(itemAtFront: Quote) {
                    super.onItemAtFrontLoaded(itemAtFront)

                    _isLoading.postValue(false)
                    _isEmptyQuotes.postValue(false)
                }

                // Reaching either end of the loaded items also ends loading and marks the list as
                // not empty.
                override fun onItemAtEndLoaded(itemAtEnd: Quote) {
                    super.onItemAtEndLoaded(itemAtEnd)

                    _isLoading.postValue(false)
                    _isEmptyQuotes.postValue(false)
                }
            })
            .build()

    }
}
