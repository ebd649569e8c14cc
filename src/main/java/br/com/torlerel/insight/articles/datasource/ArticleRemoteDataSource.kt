/*
 * Contract for fetching one numbered page of articles from the remote side.
 */
package br.com.torlerel.insight.articles.datasource

import br.com.torlerel.insight.articles.model.ArticlesPageList

interface ArticleRemoteDataSource {
    suspend fun loadArticles(page: Int): ArticlesPageList
}
