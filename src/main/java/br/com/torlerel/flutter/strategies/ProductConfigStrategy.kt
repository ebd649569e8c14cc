/*
 * Stores the caller's context in CheckoutChannel as a weak reference, then replies to Flutter with
 * whatever CheckoutChannel.productsJsonFactory returns.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.activities.CheckoutChannel
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel
import java.io.IOException
import java.lang.ref.WeakReference

class ProductConfigStrategy : FlutterRequestStrategies() {
    @Throws(IOException::class)
    override fun run(
        context: Context,
        arguments: Any?,
        result: MethodChannel.Result
    ) {
        // The context is set first so that it is in place when productsJsonFactory runs. The weak
        // reference does not keep the context alive.
        CheckoutChannel.checkoutContext = WeakReference(context)
        result.success(CheckoutChannel.productsJsonFactory())
    }
}
