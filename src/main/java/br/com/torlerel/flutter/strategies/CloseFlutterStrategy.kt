/*
 * Closes the screen that hosts this Flutter request by finishing its activity, but leaves
 * MainActivity open.
 */
package br.com.torlerel.flutter.strategies

import android.app.Activity
import android.content.Context
import br.com.torlerel.activity.MainActivity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel

class CloseFlutterStrategy
    : FlutterRequestStrategies() {

    override fun run(
        context: Context,
        arguments: Any?,
        result: MethodChannel.Result
    ) {
        // The context must be an Activity, or this cast throws ClassCastException.
        val activity = context as Activity

        // Returning early keeps MainActivity alive, so only secondary Flutter screens are
        // finished.
        if (activity is MainActivity) {
            return
        } else {

            activity.finish()

        }

    }

}
