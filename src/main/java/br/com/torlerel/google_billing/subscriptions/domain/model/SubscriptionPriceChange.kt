/*
 * Pairs a subscription's new Price with an integer state code.
 */
package br.com.torlerel.google_billing.subscriptions.domain.model

data class SubscriptionPriceChange(
    val newPrice: Price,
    val state: Int
)
