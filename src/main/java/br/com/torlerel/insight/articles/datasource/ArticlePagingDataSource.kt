/*
 * Supplies the paging library with article pages keyed by page number, starting at page 1. Each
 * load launches a coroutine in the given scope and checks connectivity at that moment. It then
 * fetches the page from the repository's local or remote source on the IO dispatcher. The articles
 * and the neighbouring page keys go back through the paging callback.
 */
package br.com.torlerel.insight.articles.datasource

import androidx.paging.PageKeyedDataSource
import br.com.torlerel.insight.articles.model.Article
import br.com.torlerel.insight.articles.model.ArticlesPageList
import br.com.torlerel.insight.articles.repository.ArticleRepository
import br.com.torlerel.network.NetworkStateDataHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Key of the first page that loadInitial requests; the requested load size in params is not used.
 */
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
        // The callback is completed later from this coroutine; if the scope is cancelled before
        // the fetch finishes, onResult is never called for this load.
        coroutineScope.launch {
            // Connectivity is checked on every load, so one list can mix local and remote pages.
            val articlePage =
                if (networkStateDataHolder.isConnected().not()) getLocalArticlesPageList(
                    INITIAL_ARTICLE_PAGE
                ) else getArticlesPageList(INITIAL_ARTICLE_PAGE)

            // Passing null as the previous key means nothing is ever requested before the first
            // page.
            callback.onResult(articlePage.articles, null, getNextPage(articlePage))
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Article>) {
        coroutineScope.launch {
            val articlePage =
                if (networkStateDataHolder.isConnected()
                        .not()
                ) getLocalArticlesPageList(params.key) else getArticlesPageList(params.key)

            callback.onResult(articlePage.articles, getNextPage(articlePage))
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Article>) {
        coroutineScope.launch {
            val articlePage =
                if (networkStateDataHolder.isConnected()
                        .not()
                ) getLocalArticlesPageList(params.key) else getArticlesPageList(params.key)

            // The key for the preceding page is the current page minus one, so page 3 yields 2.
            callback.onResult(articlePage.articles, articlePage.currentPage - 1)
        }
    }

    private suspend fun getArticlesPageList(page: Int): ArticlesPageList {
        return withContext(Dispatchers.IO) {
            articleRepository.loadArticles(page)
        }
    }

    private suspend fun getLocalArticlesPageList(page: Int): ArticlesPageList {
        return withContext(Dispatchers.IO) {
            articleRepository.loadLocalArticles(page)
        }
    }

    /**
     * Turns hasMore into the next key: currentPage 2 with hasMore true gives 3, while hasMore
     * false gives null, which ends further loadAfter calls.
     */
    private fun getNextPage(articlesPageList: ArticlesPageList): Int? {
        return if (articlesPageList.hasMore) articlesPageList.currentPage + 1 else null
    }
}
