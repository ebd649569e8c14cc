/*
 * Fetches one page of articles from the service on the IO dispatcher and turns the response into
 * an ArticlesPageList through the mapper. A failed response, or a successful one with no body,
 * sends an analytics log carrying the HTTP code. In those cases it returns an empty page that
 * keeps the requested page number.
 */
package br.com.torlerel.articles.datasource

import br.com.torlerel.articles.mapper.ArticlesResponseToArticlesMapper
import br.com.torlerel.articles.model.ArticlesPageList
import br.com.torlerel.articles.service.ArticleService
import br.com.torlerel.helper.FirebaseAnalyticsDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticleRemoteDataSourceImpl(
    private val articlesResponseToArticlesMapper: ArticlesResponseToArticlesMapper,
    private val articleService: ArticleService,
    private val analytics: FirebaseAnalyticsDataSource
) :
    ArticleRemoteDataSource {

    override suspend fun loadArticles(page: Int): ArticlesPageList {
        val response = withContext(Dispatchers.IO) { articleService.loadArticles(page) }

        return if (response.isSuccessful) {
            val body = response.body()

            if (body != null) articlesResponseToArticlesMapper.mapFrom(body)
            else {
                sendRequestFailureLog(response.code())
                createEmptyArticles(page)
            }

        } else {
            sendRequestFailureLog(response.code())
            createEmptyArticles(page)
        }
    }

    /**
     * Fallback page with hasMore false, so no further page is signalled; e.g. a failure on page 3
     * gives ArticlesPageList(3, false, []).
     */
    private fun createEmptyArticles(page: Int): ArticlesPageList =
        ArticlesPageList(page, false, emptyList())

    private fun sendRequestFailureLog(responseCode: Int) {
        analytics.sendLog("network_failure_${responseCode}_articles2")
    }
}
