/*
 * Implements CheckoutInterfaceHelper as a singleton whose two methods open Flutter-hosted checkout
 * screens by passing the caller's context and an activity class to BaseFlutterActivity.launch.
 */
package br.com.torlerel.checkoutNavigator

import android.content.Context
import br.com.torlerel.feature_checkout_v2.CheckoutInterfaceHelper
import br.com.torlerel.flutter.activities.CheckoutContactActivity
import br.com.torlerel.flutter.activities.PreCheckoutActivity
import br.com.torlerel.flutter.base.BaseFlutterActivity
import org.koin.dsl.module

object CheckoutInterfaceHelperImpl : CheckoutInterfaceHelper {

    /**
     * This Koin module resolves CheckoutInterfaceHelper to this same object on every request, even
     * though it is declared as a factory.
     */
    val instance = module {
        factory<CheckoutInterfaceHelper> { CheckoutInterfaceHelperImpl }
    }

    override fun openCheckoutContact(context: Context) = BaseFlutterActivity.launch(context, CheckoutContactActivity::class.java)

    override fun openPreCheckout(context: Context) = BaseFlutterActivity.launch(context, PreCheckoutActivity::class.java)

}
