/*
 * Serializable record of one checkout product: price, currency, store, trial flag, optional period
 * and discount.
 */
package br.com.torlerel.flutter.activities

import kotlinx.serialization.Serializable

@Serializable
data class CheckoutProducts(
    val identifier: String,
    val price: Double,
    val currency: String,
    val monthsPeriod: Int?,
    val canTry: Boolean,
    val discountRatio: Double?,
    val store: String
)
