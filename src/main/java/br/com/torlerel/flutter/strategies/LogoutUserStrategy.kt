/*
 * Runs the host logout routine and then sends Flutter a null reply.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Util
import io.flutter.plugin.common.MethodChannel

class LogoutUserStrategy : FlutterRequestStrategies() {

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        Util.doLogout(context)
        // Replies null only after Util.doLogout returns.
        result.success(null)
    }
}
