/*
 * Builds a LiveData of paged articles whose data source a factory creates anew on every
 * invalidation, and exposes loading, empty and connectivity flags. Creating a data source sets
 * loading on. The boundary callback then clears loading and sets the empty flag when nothing loads
 * or when the first or last item loads. Connectivity comes from the network holder, passed through
 * toSingleEvent.
 */
package br.com.torlerel.articles.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import br.com.torlerel.articles.datasource.ArticlePagingDataSource
import br.com.torlerel.articles.model.Article
import br.com.torlerel.articles.repository.ArticleRepository
import br.com.torlerel.helper.toSingleEvent
import br.com.torlerel.network.NetworkStateDataHolder

/**
 * Items per page. Config's default initial load is three pages, so the first request asks for 45.
 */
private const val QUANTITY_ARTICLE_PAGE_SIZE = 15

class ArticleViewModel(networkStateDataHolder: NetworkStateDataHolder, articleRepository: ArticleRepository) :
    ViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    val isConnected: LiveData<Boolean> = networkStateDataHolder.connectivity.toSingleEvent()

    private val _isEmptyQuotes = MutableLiveData<Boolean>()
    val isEmptyArticles: LiveData<Boolean> get() = _isEmptyQuotes

    val articles: LiveData<PagedList<Article>>

    init {
        val config =
            PagedList.Config.Builder()
                .setPageSize(QUANTITY_ARTICLE_PAGE_SIZE)
                .build()
        val dataSourceFactory: DataSource.Factory<Int, Article> = object :
            DataSource.Factory<Int, Article>() {
            override fun create(): DataSource<Int, Article> {
                // postValue is used because the factory can run off the main thread. Every new
                // data source, including one made after a refresh, turns loading on.
                _isLoading.postValue(true)
                return ArticlePagingDataSource(networkStateDataHolder,
                    viewModelScope,
                    articleRepository)
            }

        }

        articles = LivePagedListBuilder(dataSourceFactory, config)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<Article>() {
                // Fires when the first load returns no items. The fragment then shows the empty
                // state if its adapter holds nothing.
                override fun onZeroItemsLoaded() {
                    super.onZeroItemsLoaded()
                    _isEmptyQuotes.postValue(true)
                    _isLoading.postValue(false)
                }

                // The front and end callbacks fire only once data exists, so both clear the empty
                // flag and loading.
                override fun onItemAtFrontLoaded(itemAtFront: Article) {
                    super.onItemAtFrontLoaded(itemAtFront)
                    _isEmptyQuotes.postValue(false)
                    _isLoading.postValue(false)
                }

                override fun onItemAtEndLoaded(itemAtEnd: Article) {
                    super.onItemAtEndLoaded(itemAtEnd)
                    _isEmptyQuotes.postValue(false)
                    _isLoading.postValue(false)
                }
            })
            .build()
    }
}
