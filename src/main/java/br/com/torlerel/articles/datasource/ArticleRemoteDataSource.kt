/*
 * Fetches one page of articles from a remote source by page number.
 */
package br.com.torlerel.articles.datasource

import br.com.torlerel.articles.model.ArticlesPageList

interface ArticleRemoteDataSource {

    suspend fun loadArticles(page: Int): ArticlesPageList
}
