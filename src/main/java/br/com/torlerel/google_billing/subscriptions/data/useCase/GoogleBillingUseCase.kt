package br.com.torlerel.google_billing.subscriptions.data.useCase

import br.com.torlerel.google_billing.subscriptions.data.repository.SubscriptionsRepositoryImpl
import br.com.torlerel.google_billing.subscriptions.domain.model.AuthEntity
import br.com.torlerel.google_billing.subscriptions.domain.model.SubscriptionState

class GoogleBillingUseCase(
    private val subscriptionsRepositoryImpl: SubscriptionsRepositoryImpl
) {

    /** Has the server check a purchase and keeps the state it answers. */
    suspend fun confirmPurchase(productId: String?, purchaseToken: String?, orderId: String?, subscriptionId: String?): SubscriptionState =
        subscriptionsRepositoryImpl.postPurchase(productId, purchaseToken, orderId, subscriptionId).also { saveState(it) }

    /** Decides the account's state again (a restore) and keeps it. */
    suspend fun validate(authEntity: AuthEntity): SubscriptionState =
        subscriptionsRepositoryImpl.validate(authEntity).also { saveState(it) }

    fun getState(): SubscriptionState = subscriptionsRepositoryImpl.getLocalSubscriptionState()

    private fun saveState(state: SubscriptionState) = subscriptionsRepositoryImpl.saveLocalSubscriptionState(state)
}
