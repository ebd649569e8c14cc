/*
 * Retrofit definition of the reset call: a form-encoded POST of one email field to the relative
 * path password/email.
 */
package br.com.torlerel.account.forgotPassword.service

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ForgotPasswordService {

    @FormUrlEncoded
    @POST(FORGOT_PASSWORD_END_POINT)
    suspend fun forgotPassword(
        @Field("email") email: String?
    )

    companion object {
        private const val FORGOT_PASSWORD_END_POINT = "password/email"
    }
}
