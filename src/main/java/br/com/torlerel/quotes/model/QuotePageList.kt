/*
 * Bundles a page of quotes with its page number, a more-pages flag and a cache flag that defaults
 * to false.
 */
package br.com.torlerel.quotes.model

data class QuotePageList(
    val hasMore: Boolean,
    val currentPage: Int,
    val quotes: List<Quote>,
    val isCache: Boolean = false
)
