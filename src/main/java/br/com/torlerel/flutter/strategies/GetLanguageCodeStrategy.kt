/*
 * Sends Flutter the app_language value from Configurations so it can use the same language as the
 * host.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Configurations
import io.flutter.plugin.common.MethodChannel

class GetLanguageCodeStrategy
    : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        // Whatever getStringConfiguration returns, null included, is passed through unchanged.
        result.success(Configurations.getStringConfiguration(context, "app_language"))
    }

}
