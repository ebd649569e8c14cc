package br.com.torlerel.feature_checkout_v2

import android.content.Context

/**
 * The checkout's ways to the Flutter screens around it, which the app module provides.
 */
interface CheckoutInterfaceHelper {
    fun openCheckoutContact(context: Context)
    fun openPreCheckout(context: Context)
}
