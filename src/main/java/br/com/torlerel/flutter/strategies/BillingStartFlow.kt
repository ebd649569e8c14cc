/*
 * Starts the billing flow through BillingFacade with the caller's context, then answers the
 * Flutter call with a null success once startFlow returns.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.google_billing.BillingFacade
import io.flutter.plugin.common.MethodChannel

class BillingStartFlow : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        BillingFacade.startFlow(context)
        result.success(null)
    }
}
