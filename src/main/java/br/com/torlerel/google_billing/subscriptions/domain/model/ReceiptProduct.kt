/*
 * Holds one product purchase receipt as immutable values, with no parsing or validation.
 */
package br.com.torlerel.google_billing.subscriptions.domain.model

/**
 * The purchase time and acknowledgement state stay as strings, so callers must convert them before
 * doing arithmetic or numeric comparisons.
 */
data class ReceiptProduct(
    val kind: String,
    val purchaseTimeMillis: String,
    val purchaseState: Int,
    val consumptionState: Int,
    val developerPayload: String,
    val orderId: String,
    val purchaseType: Int,
    val acknowledgementState: String,
    val purchaseToken: String,
    val productId: String,
    val quantity: Int,
    val obfuscatedExternalAccountId: String,
    val obfuscatedExternalProfileId: String,
    val regionCode: String
)
