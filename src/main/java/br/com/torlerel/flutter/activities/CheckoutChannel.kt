/*
 * Connects a Flutter checkout channel to the billing layer. The map passed to the base channel
 * pairs each method name with a strategy, and the purchase strategy calls resumePurchase. All
 * state lives in the companion object, so every channel instance shares the chosen product id and
 * the checkout context. Purchase progress and errors go back through the premium channel as
 * CheckoutCallbacks names. productsJsonFactory reads product details from the billing facade and
 * turns each priced product into a JSON string for the Flutter side.
 */
package br.com.torlerel.flutter.activities

import android.app.Activity
import android.content.Context
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.flutter.strategies.ProductConfigStrategy
import br.com.torlerel.flutter.strategies.ProductSelectionStrategy
import br.com.torlerel.flutter.strategies.ResumePurchaseStrategy
import br.com.torlerel.flutter.strategies.ShouldShowDailyPriceCheckoutV4
import br.com.torlerel.google_billing.BillingFacade
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.IOException
import java.lang.ref.WeakReference

class CheckoutChannel(context: Context, owner: Context? = null) : BaseFlutterChannel (
    context, "torlerel.channel.checkout",
    mapOf(
        "purchase_action" to getCheckoutContinueStrategy(),
        "product_config" to ProductConfigStrategy(),
        "select_product" to ProductSelectionStrategy(),
        "get_shows_daily_price" to ShouldShowDailyPriceCheckoutV4()
    )) {

    override var context: Context = context
    override val owner = owner

    companion object {

        /**
         * The context is held weakly, so it can be garbage-collected. It must hold a live Activity
         * before resumePurchase runs, because the cast there fails on null or on a context that is
         * not an Activity.
         */
        var checkoutContext: WeakReference<Context> = WeakReference(null)
        /**
         * When this is null, resumePurchase falls back to "anual.full.7days". getProductSkus also
         * resets it to that id.
         */
        var selectedProductId: String? = null

        /**
         * This lives in the companion so it can be called while the superclass arguments are
         * built, before the instance exists.
         */
        private fun getCheckoutContinueStrategy(): FlutterRequestStrategies {
            return ResumePurchaseStrategy {
                resumePurchase()
            }
        }

        fun resumePurchase() {
            // Each billing event maps to one callback: conclusion, loading, or error, which sends
            // show_checkout_contacts.
            BillingFacade.buyPlan(
                selectedProductId ?: "anual.full.7days",
                checkoutContext.get() as Activity,
                onConclusionPurchase = { sendCallback(CheckoutCallbacks.show_conclusion_purchase.name) },
                onLoadingPurchase = { sendCallback(CheckoutCallbacks.show_loading_purchase.name) },
                onPurchaseError = { sendCallback(CheckoutCallbacks.show_checkout_contacts.name) }
            )
        }

        fun sendCallback(callback: String) {
            // Because of the safe call, the callback is dropped without notice when premiumChannel
            // is null.
            HomeFlutterActivity.premiumChannel?.invokeMethod(callback)
        }

        fun getProductSkus(): ArrayList<String> {

            val productsList = ArrayList<String>()

            // Every call overwrites any earlier selection, so running productsJsonFactory discards
            // the id chosen before it.
            selectedProductId = "anual.full.7days"
            productsList.add("plano_mensal")
            productsList.add("anual.full.7days")

            return productsList
        }

        @Throws(IOException::class)
        fun productsJsonFactory(): ArrayList<String> {

            val products = getProductSkus()

            val productInfoSerializable = ArrayList<String>()

            for (item in products) {

                val productDetails = BillingFacade.getPurchasePlan(item)
                // Uses the first subscription offer and the last pricing phase in it. If any link
                // in this chain is missing, the result is null and a found product goes to the
                // one-time branch.
                val priceItem = productDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()

                if (priceItem != null) {

                    // Prices arrive in micros, so 119990000 becomes 119.99.
                    val priceInUnits = priceItem.priceAmountMicros.div(1000000.0)
                    val productId = productDetails.productId
                    val currency = priceItem.priceCurrencyCode
                    val billingCycleRaw = priceItem.billingPeriod
                    // For example, "P1Y" gives 12. An unmapped period leaves billingTime null.
                    val billingTime = getNumberPeriodFromIso(billingCycleRaw)
                    val discountRate = getDiscountRate(productDetails.productId)

                    val checkoutProduct = CheckoutProducts(productId, priceInUnits, currency, billingTime, true, discountRate, "Google Play")

                    //criar payload com o json product
                    productInfoSerializable.add(
                        Json.encodeToString(checkoutProduct)
                    )
                } else if (productDetails != null) {
                    // One-time purchase products have no subscription pricing phases
                    val oneTimeOffer = productDetails.oneTimePurchaseOfferDetails
                    // A product left out of the result is one that was not found, or that has
                    // neither subscription phases nor a one-time offer.
                    if (oneTimeOffer != null) {
                        val priceInUnits = oneTimeOffer.priceAmountMicros.div(1000000.0)
                        val currency = oneTimeOffer.priceCurrencyCode
                        val discountRate = getDiscountRate(productDetails.productId)

                        // A one-time offer has no billing period, so billingTime is passed as
                        // null.
                        val checkoutProduct = CheckoutProducts(productDetails.productId, priceInUnits, currency, null, true, discountRate, "Google Play")

                        //criar payload com o json product
                        productInfoSerializable.add(
                            Json.encodeToString(checkoutProduct)
                        )
                    }
                }
            }

            return productInfoSerializable
        }

        /**
         * Converts an ISO 8601 period to a count of months. Any other period, such as "P1W",
         * returns null.
         */
        private fun getNumberPeriodFromIso(isoPeriodTime: String): Int? {

            return when (isoPeriodTime) {
                "P1M" -> 1
                "P1Y" -> 12
                "P6M" -> 6
                else -> null

            }
        }

        /**
         * Any product id not listed here gets a discount rate of 0.0.
         */
        private fun getDiscountRate(productId: String): Double {
            return when (productId) {
                "anual_062022" -> 0.33
                "lojongvital" -> 0.55
                "anual.full.7days" -> 0.33
                "anual.full.30days" -> 0.33
                else -> 0.0
            }
        }
    }
}
