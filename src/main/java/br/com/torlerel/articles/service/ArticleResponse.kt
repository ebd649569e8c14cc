/*
 * Gson-mapped single article; only author_name differs from its JSON key.
 */
package br.com.torlerel.articles.service

import com.google.gson.annotations.SerializedName

data class ArticleResponse (
    val id: Int,
    val text: String,
    val title: String,
    @SerializedName("author_name") val authorName: String,
    val url: String,
    val image: String
)
