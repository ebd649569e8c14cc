/*
 * Gson-mapped page of the article list, with snake_case JSON keys renamed via SerializedName.
 */
package br.com.torlerel.articles.service

import com.google.gson.annotations.SerializedName

data class ArticleListResponse(
    @SerializedName("current_page") val currentPage: Int,
    @SerializedName("has_more") val hasMore: Boolean,
    @SerializedName("list") val articles: List<ArticleResponse>
)
