/*
 * Handles a Flutter method-channel request by opening the checkout navigator's feature screen from
 * the calling Activity.
 */
package br.com.torlerel.flutter.strategies

import android.app.Activity
import android.content.Context
import br.com.torlerel.checkoutNavigator.CheckoutNavigator
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel

class OpenPremiumActivity : FlutterRequestStrategies() {

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        // The cast requires the caller to pass an Activity; any other Context throws
        // ClassCastException.
        CheckoutNavigator.navigateToFeature(context as Activity)
    }
}
