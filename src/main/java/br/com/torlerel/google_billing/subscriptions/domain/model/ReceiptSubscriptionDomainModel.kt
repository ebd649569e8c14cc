/*
 * Holds one subscription receipt as an immutable data class, so equality, hashing and copy() work
 * field by field. Every field is a non-null constructor value, so callers must supply all of them,
 * including the nested introductory-price, price-change and cancel-survey objects.
 */
package br.com.torlerel.google_billing.subscriptions.domain.model

/**
 * Timestamps and micro-unit prices stay as String, so callers must parse them before doing
 * arithmetic. States, reasons and types are plain Int codes that nothing here checks.
 */
data class ReceiptSubscriptionDomainModel(
    val kind: String,
    val startTimeMillis: String,
    val expiryTimeMillis: String,
    val autoResumeTimeMillis: String,
    val autoRenewing: Boolean,
    val priceCurrencyCode: String,
    val priceAmountMicros: String,
    val introductoryPriceInfo: IntroductoryPriceInfo,
    val countryCode: String,
    val developerPayload: String,
    val paymentState: Int,
    val cancelReason: Int,
    val userCancellationTimeMillis: String,
    val cancelSurveyResult: SubscriptionCancelSurveyResult,
    val orderId: String,
    val linkedPurchaseToken: String,
    val purchaseType: Int,
    val priceChange: SubscriptionPriceChange,
    val profileName: String,
    val emailAddress: String,
    val givenName: String,
    val familyName: String,
    val profileId: String,
    val acknowledgementState: Int,
    val externalAccountId: String,
    val promotionType: Int,
    val promotionCode: String,
    val obfuscatedExternalAccountId: String,
    val obfuscatedExternalProfileId: String
)
