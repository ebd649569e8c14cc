/*
 * Handles a Flutter method call by invoking the action given at construction, ignoring the
 * activity, the arguments and the result.
 */
package br.com.torlerel.flutter.strategies

import android.app.Activity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel

class CheckoutContinueStrategy(val action: () -> Unit) :
    FlutterRequestStrategies() {

    override fun run(activity: Activity, arguments: Any?, result: MethodChannel.Result) {
        action.invoke()
    }
}
