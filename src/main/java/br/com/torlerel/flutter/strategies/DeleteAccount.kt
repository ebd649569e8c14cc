/*
 * Logs the user out on the host side, then replies with the value of Util.getCurrentDate().
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Util
import io.flutter.plugin.common.MethodChannel

class DeleteAccount
    : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {

        // Logout runs first, so the date reply is sent only after that call returns.
        Util.doLogout(context)
        result.success(Util.getCurrentDate())
    }
}
