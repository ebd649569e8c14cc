package br.com.torlerel.google_billing.subscriptions.domain.model

/**
 * The introductory price of a store receipt. The amount is in micros and, like the receipt's
 * other amounts, a string.
 */
data class IntroductoryPriceInfo(
    val introductoryPriceCurrencyCode: String,
    val introductoryPriceAmountMicros: String,
    val introductoryPricePeriod: String,
    val introductoryPriceCycles: Int
)
