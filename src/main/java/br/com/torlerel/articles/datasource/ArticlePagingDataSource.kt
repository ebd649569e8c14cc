/*
 * Supplies article pages to the Paging library, choosing a source for each request. When the
 * network holder reports no connection it reads the repository's local copy; otherwise it asks the
 * repository to load the page. Each load launches a coroutine in the injected scope and returns at
 * once, so results reach the Paging callback later, after the repository call on Dispatchers.IO.
 * Page keys are page numbers starting at 1, and the next key comes from the page's hasMore flag.
 */
package br.com.torlerel.articles.datasource

import androidx.paging.PageKeyedDataSource

import br.com.torlerel.articles.model.Article
import br.com.torlerel.articles.model.ArticlesPageList
import br.com.torlerel.articles.repository.ArticleRepository
import br.com.torlerel.network.NetworkStateDataHolder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val INITIAL_ARTICLE_PAGE = 1

class ArticlePagingDataSource(
    private val networkStateDataHolder: NetworkStateDataHolder,
    private val coroutineScope: CoroutineScope,
    private val articleRepository: ArticleRepository
) : PageKeyedDataSource<Int, Article>() {
    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Article>
    ) {
        coroutineScope.launch {
            // Loading starts at page 1, and a null previous key tells Paging there is nothing
            // before the first page, so no loadBefore is requested for it.
            when (networkStateDataHolder.isConnected()) {
                false -> {
                    getLocalArticlesPageList(INITIAL_ARTICLE_PAGE).run {
                        callback.onResult(
                            articles,
                            null,
                            getNextPage(this)
                        )
                    }
                }
                else -> getArticlesPageList(INITIAL_ARTICLE_PAGE).run {
                    callback.onResult(
                        articles,
                        null,
                        getNextPage(this)
                    )
                }
            }
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Article>) {
        coroutineScope.launch {
            val nextPage: Int = params.key

            val articlesPageList = when (networkStateDataHolder.isConnected()) {
                false -> getLocalArticlesPageList(nextPage)
                else -> getArticlesPageList(nextPage)
            }

            callback.onResult(
                articlesPageList.articles,
                articlesPageList.currentPage - 1
            )
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Article>) {
        coroutineScope.launch {
            val nextPage: Int = params.key

            val articlesPageList = when (networkStateDataHolder.isConnected()) {
                false -> getLocalArticlesPageList(nextPage)
                else -> getArticlesPageList(nextPage)
            }

            callback.onResult(
                articlesPageList.articles,
                getNextPage(articlesPageList)
            )
        }
    }

    suspend fun getArticlesPageList(page: Int): ArticlesPageList {
        return withContext(Dispatchers.IO) {
            articleRepository.loadArticles(page = page)
        }
    }

    suspend fun getLocalArticlesPageList(page: Int): ArticlesPageList {
        return withContext(Dispatchers.IO) {
            articleRepository.loadLocalArticles(page = page)
        }
    }

    /**
     * When hasMore is true, page 2 gives next key 3; a null key ends loading after this page.
     */
    private fun getNextPage(articlesPageList: ArticlesPageList): Int? {
        return when (articlesPageList.hasMore) {
            true -> articlesPageList.currentPage + 1
            else -> null
        }
    }
}
