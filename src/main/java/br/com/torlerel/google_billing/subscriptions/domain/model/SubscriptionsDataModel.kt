/*
 * Carries one subscription record between JSON and Kotlin through Gson, mapping each property to a
 * snake_case key with @SerializedName. Every field is a nullable String, so absent keys come
 * through as null.
 */
package br.com.torlerel.google_billing.subscriptions.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Only the first three parameters lack defaults, so Kotlin callers must pass productId,
 * subscriptionEnd and purchaseToken, even if null. Gson does not run this constructor, but every
 * default is null anyway.
 */
data class SubscriptionsDataModel(
    @SerializedName("product_id")
    val productId: String?,
    @SerializedName("subscription_end")
    val subscriptionEnd: String?,
    @SerializedName("purchase_token")
    val purchaseToken: String?,
    @SerializedName("subscription_id")
    val subscriptionId: String? = null,
    @SerializedName("order_id")
    val orderId: String? = null,
    @SerializedName("checkout_version")
    val checkoutVersion: String? = null,
    @SerializedName("subscription_status")
    val subscriptionStatus: String? = null,
    @SerializedName("price")
    val price: String? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("subscription_date")
    val subscriptionDate: String? = null,
    @SerializedName("subscription_cancel_reason")
    val subscriptionCancelReason: String? = null,
    @SerializedName("google_cancelled_at")
    val googleCancelledAt: String? = null,
    @SerializedName("google_cancelled_reason")
    val googleCancelledReason: String? = null,
    @SerializedName("google_cancelled_reason_input")
    val googleCancelledReasonInput: String? = null
)
