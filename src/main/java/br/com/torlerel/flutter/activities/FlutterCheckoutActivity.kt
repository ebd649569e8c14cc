/*
 * Hosts the Flutter checkout screen and answers its method-channel calls with native strategies.
 * The route and the purchase_action handler are chosen once, when the activity is constructed,
 * from CheckoutNavigator settings. When pre-checkout is enabled, purchase_action only tells
 * Flutter to show the pre-checkout screen, and the purchase resumes later through the pre-checkout
 * sub-channel's completed action; otherwise purchase_action resumes the purchase at once.
 */
package br.com.torlerel.flutter.activities

import br.com.torlerel.checkoutNavigator.CheckoutNavigator
import br.com.torlerel.flutter.base.BaseFlutterActivity
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.base.FlutterChannel
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.flutter.strategies.CheckoutContinueStrategy
import br.com.torlerel.flutter.strategies.ProductConfigStrategy
import br.com.torlerel.flutter.strategies.ProductSelectionStrategy
import br.com.torlerel.flutter.strategies.ResumePurchaseStrategy
import br.com.torlerel.flutter.strategies.ShouldShowDailyPriceCheckoutV4
import java.util.Locale

class FlutterCheckoutActivity : BaseFlutterActivity() {

    override val route: String = "/checkout${getCheckoutVersionCode()}"

    override val channel: FlutterChannel =
        BaseFlutterChannel(
            this,
            "torlerel.channel.checkout",
            mapOf(
                "purchase_action" to getCheckoutContinueStrategy(),
                "product_config" to ProductConfigStrategy(),
                "select_product" to ProductSelectionStrategy(),
                "get_shows_daily_price" to ShouldShowDailyPriceCheckoutV4()
            )
        )

    /**
     * The pre-checkout channel is owned by this activity, so its completed action calls this
     * instance's resumePurchase.
     */
    override val subChannels = listOf(
        PreCheckoutActivity(
            ResumePurchaseStrategy(::resumePurchase),
            this
        ).channel,
        CheckoutContactActivity(this).channel
    )

    private fun getCheckoutContinueStrategy(): FlutterRequestStrategies =
        if (isPreCheckoutEnabled()) {
            CheckoutContinueStrategy { showPreCheckout() }
        } else {
            ResumePurchaseStrategy(::resumePurchase)
        }

    // Version prefix before "__" in the enum name, e.g. "/checkoutV4"
    private fun getCheckoutVersionCode(): String {
        // Locale.ROOT keeps the uppercasing the same whatever the device language is.
        return  CheckoutNavigator.getCheckoutVersion().name.split("__")
            .firstOrNull()
            ?.uppercase(Locale.ROOT) ?: "V4"
    }

    private fun isPreCheckoutEnabled() = CheckoutNavigator.getShouldShowPreCheckout()

    private fun resumePurchase() {
        // On one callback the activity finishes; on the other, Flutter is asked to show the
        // checkout contacts screen.
        CheckoutNavigator.startPurchaseFlow(activity, { activity.finish() }, { showCheckoutContacts() })
    }

    private fun showCheckoutContacts() {
        channel.invokeMethod("show_checkout_contacts")
    }

    private fun showPreCheckout() {
        channel.invokeMethod("show_pre_checkout")
    }

}
