/*
 * One page of articles; isSaved is false unless given.
 */
package br.com.torlerel.articles.model

data class ArticlesPageList(
    val currentPage: Int,
    val hasMore: Boolean,
    val articles: List<Article>,
    val isSaved: Boolean = false
)
