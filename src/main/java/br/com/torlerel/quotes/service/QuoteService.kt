/*
 * Retrofit suspending GET to quotes2 that sends the page number as the page query parameter.
 */
package br.com.torlerel.quotes.service

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface QuoteService {

    @GET("quotes2")
    suspend fun loadQuotes(@Query("page") page: Int): Response<QuotePageListResponse>

}
