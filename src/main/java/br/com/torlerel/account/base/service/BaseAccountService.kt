/*
 * Declares Retrofit calls for account data: a GET that returns terms-and-policy text for a key and
 * locale, and a POST that logs in through a social network and returns an AuthEntity.
 */
package br.com.torlerel.account.base.service

import br.com.torlerel.entity.AuthEntity
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BaseAccountService {

    @GET(TERMS_AND_POLICY_END_POINT)
    suspend fun fetchTermsAndPolicy(
        @Query(KEY_QUERY) key: String,
        @Query(LOCALE_QUERY) code: String
    ): String

    /**
     * All fields go as URL query parameters, even on this POST, and Retrofit leaves out any whose
     * value is null.
     */
    @POST(LOGIN_WITH_SOCIAL_NETWORK_END_POINT)
    suspend fun loginWithSocialNetwork(
        @Query("email") email: String? = null,
        @Query("name") name: String? = null,
        @Query("google_id") googleId: String? = null,
        @Query("facebook_id") facebookId: String? = null,
        @Query("image_url") imageUrl: String?,
        @Query("install_referrer") installReferrer: String?,
        @Query("language_id") language: String
    ): AuthEntity

    companion object {
        private const val TERMS_AND_POLICY_END_POINT = "language-lines"
        private const val KEY_QUERY = "key"
        private const val LOCALE_QUERY = "locale"

        private const val LOGIN_WITH_SOCIAL_NETWORK_END_POINT = "social-login"

    }
}
