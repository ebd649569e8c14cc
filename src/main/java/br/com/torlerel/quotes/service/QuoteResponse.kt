/*
 * Holds one quote as received from the service: id, text and author.
 */
package br.com.torlerel.quotes.service

class QuoteResponse(
        val id: Int,
        val text: String,
        val author: String
)
