/*
 * Clears the canceled flag of the pre-checkout flow and then runs the purchase callback supplied
 * by the caller.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel

class ResumePurchaseStrategy(
    private val purchaseAction: (() -> Unit)?
) : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        // Mode 0 is Context.MODE_PRIVATE.
        val sharedPref = context.getSharedPreferences("PreCheckout", 0)

        with(sharedPref?.edit()) {
            this?.putBoolean("canceled", false)
            // apply writes to disk in the background, but the in-memory value is updated before
            // purchaseAction runs.
            this?.apply()
        }
        // When no callback is given, the call only resets the flag.
        purchaseAction?.invoke()
    }

}
