/*
 * Fetches a page from QuoteService on the IO dispatcher and maps a successful body into a
 * QuotePageList. A failed response, or a successful one with no body, is reported to analytics
 * with its HTTP status code. In both of those cases the caller gets an empty page instead of null.
 */
package br.com.torlerel.quotes.datasource

import br.com.torlerel.helper.FirebaseAnalyticsDataSource
import br.com.torlerel.quotes.model.QuotePageList
import br.com.torlerel.quotes.service.QuoteService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QuoteRemoteDataSourceImpl(
    private val quotePageListResponseToQuotePageListMapper: QuotePageListResponseToQuotePageListMapper,
    private val quoteService: QuoteService,
    private val analytics: FirebaseAnalyticsDataSource
) : QuoteRemoteDataSource {

    override suspend fun loadQuotes(page: Int): QuotePageList {
        val serviceQuotePageListResponse = withContext(Dispatchers.IO) {
            quoteService.loadQuotes(page)
        }

        return if (serviceQuotePageListResponse.isSuccessful) {
            serviceQuotePageListResponse.body()?.let {
                quotePageListResponseToQuotePageListMapper.mapFrom(it)
            } ?: run {
                sendRequestFailureLog(serviceQuotePageListResponse.code())
                createEmptyQuotes(page)
            }
        } else {
            sendRequestFailureLog(serviceQuotePageListResponse.code())
            createEmptyQuotes(page)
        }
    }

    /**
     * For example, a failure on page 3 returns currentPage 3 with hasMore false and no quotes,
     * which marks that page as the last one.
     */
    private fun createEmptyQuotes(page: Int) = QuotePageList(
        hasMore = false,
        currentPage = page,
        quotes = emptyList()
    )

    private fun sendRequestFailureLog(responseCode: Int) {
        // For example, status code 500 sends "network_failure_500_inspirations".
        analytics.sendLog("network_failure_${responseCode}_inspirations")
    }
}
