/*
 * Caches article pages by page number: saves a page, reads one back, checks its freshness.
 */
package br.com.torlerel.articles.datasource

import br.com.torlerel.articles.model.ArticlesPageList

interface ArticleLocalDataSource {

    suspend fun saveArticles(articlesPageList: ArticlesPageList)

    suspend fun getSavedArticles(page: Int): ArticlesPageList?

    suspend fun isCacheValid(page: Int): Boolean
}
