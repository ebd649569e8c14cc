/*
 * Retrofit API that posts email and password as a form-encoded body to the login path and decodes
 * the response into an AuthEntity.
 */
package br.com.torlerel.account.login.service

import br.com.torlerel.entity.AuthEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface LoginService {

    @FormUrlEncoded
    @POST(LOGIN_END_POINT)
    suspend fun login(
        @Field("email") email: String,
        @Field("password") password: String,
    ): AuthEntity

    companion object {
        /**
         * Relative path, resolved against the Retrofit base URL.
         */
        private const val LOGIN_END_POINT: String = "login"
    }
}
