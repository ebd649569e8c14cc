package br.com.torlerel.guide.service

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface NewUserGuideService {
    /**
     * The new-user guide text in the given language (e.g. "pt"). The key is fixed in the path;
     * HTTP errors come back in the Response instead of being thrown.
     */
    @GET("language-lines?key=welcome_screen")
    suspend fun getNewUserGuideText(
        @Query("locale") localeLanguage: String
    ): Response<String>
}
