package br.com.torlerel.google_billing.subscriptions.domain.model

/**
 * A price of a store receipt: amount in micros, as a string, and currency code.
 */
data class Price(
    val priceMicros: String,
    val currency: String
)
