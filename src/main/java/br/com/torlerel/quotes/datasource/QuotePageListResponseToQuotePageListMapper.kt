/*
 * Converts a service page response into the app's QuotePageList model, building each Quote from
 * the response's id, text and author fields.
 */
package br.com.torlerel.quotes.datasource

import br.com.torlerel.quotes.model.Quote
import br.com.torlerel.quotes.model.QuotePageList
import br.com.torlerel.quotes.service.QuotePageListResponse
import br.com.torlerel.quotes.service.QuoteResponse

class QuotePageListResponseToQuotePageListMapper {

    /**
     * hasMore and currentPage are copied as is. An empty quotes list gives an empty quotes list.
     */
    fun mapFrom(quotePageListResponse: QuotePageListResponse): QuotePageList {
        return QuotePageList(
            hasMore = quotePageListResponse.hasMore,
            currentPage = quotePageListResponse.currentPage,
            quotes = mapQuoteListResponseToQuoteList(quotePageListResponse.quotes)
        )
    }

    /**
     * Keeps the order and count of the input list, with each QuoteResponse producing exactly one
     * Quote that has the same id, text and author.
     */
    private fun mapQuoteListResponseToQuoteList(quoteListResponse: List<QuoteResponse>): List<Quote> {
        return quoteListResponse.map { quoteResponse ->
            Quote(
                id = quoteResponse.id,
                text = quoteResponse.text,
                author = quoteResponse.author
            )
        }
    }
}
