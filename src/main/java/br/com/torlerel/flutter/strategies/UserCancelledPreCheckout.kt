/*
 * Records that the user cancelled the pre-checkout by writing a true "canceled" flag to private
 * preferences.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context

import br.com.torlerel.flutter.base.FlutterRequestStrategies

import io.flutter.plugin.common.MethodChannel

class UserCancelledPreCheckout : FlutterRequestStrategies() {

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        val sharedPreferences = context.getSharedPreferences("PreCheckout", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("canceled", true)
        // apply writes asynchronously, so a read right after this call still sees the in-memory
        // value.
        editor?.apply()
    }
}
