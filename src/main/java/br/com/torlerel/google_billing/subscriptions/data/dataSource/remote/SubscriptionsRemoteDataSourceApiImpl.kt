/*
 * Passes the four purchase fields unchanged to the Retrofit service and returns its Response as
 * is, leaving status checks and exceptions to the caller.
 */
package br.com.torlerel.google_billing.subscriptions.data.dataSource.remote

class SubscriptionsRemoteDataSourceApiImpl(
    private val remoteDataSourceApi: SubscriptionsRemoteDataSourceApi
) {

    suspend fun postSubscription(productId: String?, purchaseToken: String?, orderId: String?, subscriptionId: String?) =
        remoteDataSourceApi.postSubscription(productId, purchaseToken, orderId, subscriptionId)
}
