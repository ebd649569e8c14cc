/*
 * Records the product id sent from Flutter in CheckoutChannel.selectedProductId.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.activities.CheckoutChannel
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel

class ProductSelectionStrategy : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        // A null argument clears the stored id, and a non-String argument throws
        // ClassCastException.
        CheckoutChannel.selectedProductId = arguments as String?
    }
}
