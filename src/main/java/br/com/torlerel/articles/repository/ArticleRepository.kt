/*
 * Declares suspend loading of one article page, either possibly refreshed or local-only.
 */
package br.com.torlerel.articles.repository

import br.com.torlerel.articles.model.ArticlesPageList

interface ArticleRepository {
    suspend fun loadArticles(page: Int): ArticlesPageList
    suspend fun loadLocalArticles(page: Int): ArticlesPageList
}
