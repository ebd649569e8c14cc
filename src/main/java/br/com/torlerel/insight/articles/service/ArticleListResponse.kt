/*
 * Gson model for one page of the articles list, with paging flags and entries.
 */
package br.com.torlerel.insight.articles.service

import com.google.gson.annotations.SerializedName

data class ArticleListResponse (
    @SerializedName("current_page") val currentPage: Int,
    @SerializedName("has_more") val hasMore: Boolean,
    @SerializedName("list") val articles: List<ArticleResponse>
)
