/*
 * Sends the app's task to the background without finishing any activity.
 */
package br.com.torlerel.flutter.strategies

import android.app.Activity
import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel

class MinimizeApp
    : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        // The context must be an Activity, or the cast throws.
        val activity = context as Activity
        // Passing true moves the task back even when this activity is not its root.
        activity.moveTaskToBack(true);
    }
}
