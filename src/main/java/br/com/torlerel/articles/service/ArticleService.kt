/*
 * Retrofit endpoints for one article's content as a Call, and a suspending paged list fetch.
 */
package br.com.torlerel.articles.service

import br.com.torlerel.entity.ArticleEntity
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ArticleService {
    @GET("article-content")
    fun article_content(
        @Query("articleid") articleid:String
    ): Call<ArticleEntity>

    /**
     * Response leaves status and body checks to the caller.
     */
    @GET("articles2")
    suspend fun loadArticles(
            @Query("page") page: Int
    ): Response<ArticleListResponse>
}
