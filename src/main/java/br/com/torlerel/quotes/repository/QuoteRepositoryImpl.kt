/*
 * Answers a page request from the local source when that source reports the page's cache as valid,
 * and otherwise from the remote source, saving non-empty remote pages locally.
 */
package br.com.torlerel.quotes.repository

import br.com.torlerel.quotes.datasource.QuoteLocalDataSource
import br.com.torlerel.quotes.datasource.QuoteRemoteDataSource
import br.com.torlerel.quotes.model.QuotePageList

class QuoteRepositoryImpl(
    private val quoteRemoteDataSource: QuoteRemoteDataSource,
    private val quoteLocalDataSource: QuoteLocalDataSource
) : QuoteRepository {

    override suspend fun loadQuotes(page: Int): QuotePageList {

        return if (!quoteLocalDataSource.isCacheValid(page)) {
            val remoteList = quoteRemoteDataSource.loadQuotes(page)
            // An empty remote page is still returned but is not saved.
            if (remoteList.quotes.isNotEmpty()) {
                quoteLocalDataSource.saveQuotes(remoteList)
            }
            remoteList
        } else {
            val localList = quoteLocalDataSource.loadQuotes(page)
            localList ?: createEmptyQuotesPageList(page)
        }
    }

    override suspend fun loadQuotesFromDatabase(page: Int): QuotePageList {
        return quoteLocalDataSource.loadQuotes(page) ?: createEmptyQuotesPageList(page)
    }

    /**
     * Fallback when a local read returns null: a request for page 3 yields an empty page 3 with
     * hasMore true and isCache false.
     */
    private fun createEmptyQuotesPageList(page: Int) =
        QuotePageList(
            hasMore = true,
            currentPage = page,
            quotes = listOf()
        )

}
