/*
 * One article as mapped from the service: an id plus four strings.
 */
package br.com.torlerel.articles.model

data class Article(
    val id: Int,
    val text: String,
    val title: String,
    val url: String,
    val image: String
)
