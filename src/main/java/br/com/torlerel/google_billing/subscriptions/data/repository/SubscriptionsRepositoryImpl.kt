package br.com.torlerel.google_billing.subscriptions.data.repository

import android.content.SharedPreferences
import br.com.torlerel.google_billing.subscriptions.data.dataSource.remote.SubscriptionsRemoteDataSourceApiImpl
import br.com.torlerel.google_billing.subscriptions.domain.model.AuthEntity
import br.com.torlerel.google_billing.subscriptions.domain.model.SubscriptionState
import br.com.torlerel.google_billing.subscriptions.domain.model.SubscriptionsConstants

/**
 * The subscription state as the server decides it, kept in the "local_subscription_status"
 * preferences so it holds between launches.
 */
class SubscriptionsRepositoryImpl(
    private val remoteDataSource: SubscriptionsRemoteDataSourceApiImpl,
    private val sharedPreferences: SharedPreferences
) {

    /** The server's answer for a store purchase; noSubscription when it refuses or can't be reached. */
    suspend fun postPurchase(productId: String?, purchaseToken: String?, orderId: String?, subscriptionId: String?): SubscriptionState =
        try {
            val response = remoteDataSource.postSubscription(productId, purchaseToken, orderId, subscriptionId)
            stateOf(response.body()?.subscriptionStatus.takeIf { response.isSuccessful })
        } catch (e: Exception) {
            SubscriptionState.noSubscription
        }

    /**
     * An account with a store purchase has its token checked again by the server; any other keeps
     * the status the server gave the account (a coupon, for one).
     */
    suspend fun validate(authEntity: AuthEntity): SubscriptionState =
        if (authEntity.purchaseToken.isNullOrEmpty()) {
            stateOf(authEntity.status)
        } else {
            postPurchase(authEntity.productId, authEntity.purchaseToken, null, authEntity.subscriptionId.toString())
        }

    fun getLocalSubscriptionState(): SubscriptionState =
        stateOf(sharedPreferences.getString(SUBSCRIPTION_STATE, null))

    fun saveLocalSubscriptionState(state: SubscriptionState) {
        sharedPreferences.edit().putString(SUBSCRIPTION_STATE, state.name).apply()
    }

    /** The server spells the states "subscriber", "canceled", "coupon", "no_subscription". */
    private fun stateOf(status: String?): SubscriptionState = when (status) {
        SubscriptionsConstants.SUBSCRIBER -> SubscriptionState.subscriber
        SubscriptionsConstants.CANCELLED, SubscriptionState.cancelled.name -> SubscriptionState.cancelled
        SubscriptionState.coupon.name -> SubscriptionState.coupon
        else -> SubscriptionState.noSubscription
    }

    companion object {
        private const val SUBSCRIPTION_STATE = "subscription_state"
    }
}
