/*
 * Gson reads a quote page response through the JSON fields has_more, current_page and list.
 */
package br.com.torlerel.quotes.service

import com.google.gson.annotations.SerializedName

data class QuotePageListResponse(
    @SerializedName("has_more")
    val hasMore: Boolean,
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("list")
    val quotes: List<QuoteResponse>
)
