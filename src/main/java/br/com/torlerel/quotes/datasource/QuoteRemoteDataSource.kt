/*
 * Declares fetching one page of quotes from the remote service; the result is non-null.
 */
package br.com.torlerel.quotes.datasource

import br.com.torlerel.quotes.model.QuotePageList

interface QuoteRemoteDataSource {
    suspend fun loadQuotes(page: Int): QuotePageList
}
