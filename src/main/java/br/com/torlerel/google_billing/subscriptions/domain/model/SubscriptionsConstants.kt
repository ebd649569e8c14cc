/*
 * Groups string keys and status values as const vals, which the compiler inlines at every use site
 * instead of reading the object.
 */
package br.com.torlerel.google_billing.subscriptions.domain.model

object SubscriptionsConstants {
    const val ADS_STATUS = "ads_status"
    const val SUBSCRIBER = "subscriber"
    const val MONTHLY_SKU_DETAILS = "MonthlySkuDetails"
    const val ANNUAL_SKU_DETAILS = "AnnualSkuDetails"
    const val NO_SUBSCRIPTION = "no_subscription"
    const val CANCELLED = "canceled"
    const val SKU_DETAILS = "SkuDetails"
}
