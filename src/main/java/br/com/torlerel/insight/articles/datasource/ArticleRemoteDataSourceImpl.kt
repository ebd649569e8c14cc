/*
 * Fetches an article page from the service on the IO dispatcher and maps a successful body into an
 * ArticlesPageList. A failed status or a missing body instead logs an analytics event with the
 * status code and yields an empty page. Either way the caller gets a page list rather than an
 * error.
 */
package br.com.torlerel.insight.articles.datasource

import br.com.torlerel.helper.FirebaseAnalyticsDataSource
import br.com.torlerel.insight.articles.mapper.ArticlesResponseToArticlesMapper
import br.com.torlerel.insight.articles.model.ArticlesPageList
import br.com.torlerel.insight.articles.service.ArticleService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticleRemoteDataSourceImpl(
    private val articlesResponseToArticlesMapper: ArticlesResponseToArticlesMapper,
    private val articleService: ArticleService,
    private val analytics: FirebaseAnalyticsDataSource
) :
    ArticleRemoteDataSource {

    override suspend fun loadArticles(page: Int): ArticlesPageList {
        // Exceptions thrown by the service call are not caught here and reach the caller.
        val response = withContext(Dispatchers.IO) {
            articleService.loadArticles(page)
        }
        // Both failure branches act the same way: status 404, for example, sends
        // network_failure_404_articles2 and returns an empty page built from the requested page
        // number.
        return if (response.isSuccessful) {
            val responseBody = response.body()
            if (responseBody != null) {
                articlesResponseToArticlesMapper.mapFrom(responseBody)
            } else {
                sendRequestFailureLog(response.code())
                createEmptyArticles(page)
            }
        } else {
            sendRequestFailureLog(response.code())
            createEmptyArticles(page)
        }
    }

    private fun createEmptyArticles(page: Int): ArticlesPageList {
        return ArticlesPageList(page, false, emptyList())
    }

    private fun sendRequestFailureLog(responseCode: Int) {
        analytics.sendLog("network_failure_${responseCode}_articles2")
    }
}
