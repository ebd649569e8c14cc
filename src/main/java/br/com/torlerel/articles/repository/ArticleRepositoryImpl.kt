/*
 * Serves article pages from the per-page local cache while it is valid, otherwise fetches the page
 * remotely and saves it. Both methods fall back to an empty page when nothing is saved.
 */
package br.com.torlerel.articles.repository

import br.com.torlerel.articles.datasource.ArticleLocalDataSource
import br.com.torlerel.articles.datasource.ArticleRemoteDataSource
import br.com.torlerel.articles.model.ArticlesPageList

class ArticleRepositoryImpl(
    private val articleRemoteDataSource: ArticleRemoteDataSource,
    private val articleLocalDataSource: ArticleLocalDataSource
) : ArticleRepository {
    override suspend fun loadArticles(page: Int): ArticlesPageList {
        if (!articleLocalDataSource.isCacheValid(page)) {
            val remoteArticles = articleRemoteDataSource.loadArticles(page)
            // Empty remote pages are still returned but never cached.
            if (remoteArticles.articles.isNotEmpty()) {
                articleLocalDataSource.saveArticles(remoteArticles)
            }
            return remoteArticles
        }
        val cacheArticles = articleLocalDataSource.getSavedArticles(page)
        // A valid cache may still hold nothing for this page, hence the fallback.
        return cacheArticles ?: createEmptyArticlesPageList(page)
    }

    override suspend fun loadLocalArticles(page: Int): ArticlesPageList {
        val localArticles = articleLocalDataSource.getSavedArticles(page)
        return localArticles ?: createEmptyArticlesPageList(page)
    }

    /**
     * Keeps the requested page number, passes true and no articles, e.g. page 3 gives (3, true,
     * empty list).
     */
    private fun createEmptyArticlesPageList(page: Int) = ArticlesPageList(page, true, emptyList())
}
