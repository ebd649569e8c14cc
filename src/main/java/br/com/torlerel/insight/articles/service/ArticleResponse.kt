/*
 * Gson model for one article, mapping the JSON author_name key to authorName.
 */
package br.com.torlerel.insight.articles.service

import com.google.gson.annotations.SerializedName

data class ArticleResponse(
    val id: Int,
    val text: String,
    val title: String,
    @SerializedName("author_name") val authorName: String,
    val url: String,
    val image: String
)
