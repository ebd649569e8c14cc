/*
 * Declares two suspending loads that each return a quote page for a given page number.
 */
package br.com.torlerel.quotes.repository

import br.com.torlerel.quotes.model.QuotePageList

interface QuoteRepository {

    suspend fun loadQuotes(page: Int): QuotePageList

    suspend fun loadQuotesFromDatabase(page: Int): QuotePageList

}
