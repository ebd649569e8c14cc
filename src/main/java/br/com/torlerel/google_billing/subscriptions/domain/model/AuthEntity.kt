package br.com.torlerel.google_billing.subscriptions.domain.model

/**
 * The subscription part of the account, as the server keeps it: end date, the store's purchase
 * token and product, the plan id and the status ("subscriber", "canceled", "coupon", ...).
 */
data class AuthEntity(
    val endDate: String?,
    val purchaseToken: String?,
    val subscriptionId: Int,
    val status: String?,
    val productId: String?
)
