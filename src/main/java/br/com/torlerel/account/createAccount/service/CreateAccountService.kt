/*
 * Declares the Retrofit call that posts the new account's fields as a form-encoded body to the
 * relative register endpoint and returns the parsed AuthEntity.
 */
package br.com.torlerel.account.createAccount.service

import br.com.torlerel.entity.AuthEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CreateAccountService {

    /**
     * Retrofit leaves a null installReferrer out of the form body instead of sending an empty
     * field.
     */
    @FormUrlEncoded
    @POST(CREATE_ACCOUNT_END_POINT)
    suspend fun createAccount(
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("password") password : String,
        @Field("install_referrer") installReferrer: String?,
        @Field("language_id") languageId: String
    ): AuthEntity

    private companion object {
        private const val CREATE_ACCOUNT_END_POINT = "register"
    }
}
