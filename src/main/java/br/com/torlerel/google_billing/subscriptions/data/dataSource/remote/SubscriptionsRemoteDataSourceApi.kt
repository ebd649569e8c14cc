package br.com.torlerel.google_billing.subscriptions.data.dataSource.remote

import br.com.torlerel.google_billing.subscriptions.domain.model.SubscriptionsDataModel
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SubscriptionsRemoteDataSourceApi {
    /**
     * Hands a store purchase to the server, which checks the token with the store and answers with
     * the account's subscription (its status and end). Null fields are left out of the form.
     */
    @FormUrlEncoded
    @POST("subscriptions")
    suspend fun postSubscription(
        @Field("product_id") productId: String?,
        @Field("purchase_token") purchaseToken: String?,
        @Field("order_id") orderId: String?,
        @Field("subscription_id") subscriptionId: String?
    ): Response<SubscriptionsDataModel>
}
