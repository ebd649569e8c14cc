/*
 * Declares the Retrofit endpoint that form-encodes a checkout version and posts it to
 * account/edit, returning the raw response.
 */
package br.com.torlerel.checkoutNavigator.data.dataSource.remote

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NavigationRemoteDataSourceApi {
    @FormUrlEncoded
    @POST("account/edit")
    suspend fun postAccountEdit(
        @Field("checkout_version") checkoutVersion: String?
    ): Response<Any>
}
