/*
 * Holds one quote's numeric id, its text and its author's name.
 */
package br.com.torlerel.quotes.model

data class Quote(
    val id: Int,
    val text: String,
    val author: String
)
