/*
 * Retrofit endpoints for the paged article list and for one article's content.
 */
package br.com.torlerel.insight.articles.service

import br.com.torlerel.entity.ArticleEntity
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ArticleService {

    @GET("articles2")
    suspend fun loadArticles(@Query("page") page: Int): Response<ArticleListResponse>

    /**
     * Returns a Call that does nothing until the caller executes or enqueues it.
     */
    @GET("article-content")
    fun article_content(@Query("articleid") articleid: String): Call<ArticleEntity>
}
