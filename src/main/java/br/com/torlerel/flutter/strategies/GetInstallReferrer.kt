/*
 * Sends Flutter the referrer string saved in the REFERRER preferences file.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel

class GetInstallReferrer
    : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        // Mode 0 is Context.MODE_PRIVATE.
        val prefs = context.getSharedPreferences("REFERRER", 0)
        // Gives the default passed here when REFERRER_VALUE has never been saved.
        val referrer = prefs.getString("REFERRER_VALUE", "")
        result.success(referrer)
    }

}
