/*
 * Declares suspend operations that read, check the age of, and write one cached page of quotes by
 * page number.
 */
package br.com.torlerel.quotes.datasource

import br.com.torlerel.quotes.model.QuotePageList

interface QuoteLocalDataSource {
    suspend fun loadQuotes(page: Int): QuotePageList?
    suspend fun isCacheValid(page: Int): Boolean
    suspend fun saveQuotes(quotePageList: QuotePageList)
}
