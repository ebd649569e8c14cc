/*
 * Retrofit GET for the welcome_screen language line, with the language sent as the locale query.
 */
package br.com.torlerel.feature_why_meditate.data.datasource.remote

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface WhyMeditateService {
    @GET("language-lines?key=welcome_screen")
    suspend fun getNewUserGuideText(@Query("locale") localeLanguage: String): Response<String>
}
