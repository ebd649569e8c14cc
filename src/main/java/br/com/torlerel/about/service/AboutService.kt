/*
 * Retrofit endpoint fetching the about-us-app language line for a locale, wrapped in Response.
 */
package br.com.torlerel.about.service

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AboutService {
    @GET("language-lines?key=about-us-app")
    suspend fun getAboutText(
        @Query("locale") localeLanguage: String
    ): Response<String>
}
