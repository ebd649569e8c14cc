/*
 * Gives Flutter the API token of the stored authentication, or null when none is stored.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Configurations
import io.flutter.plugin.common.MethodChannel

class GetUserTokenStrategy : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        val authentication = Configurations.getAuthentication(context)
        // Returning here keeps success from being called twice on the same result.
        authentication?.let {
            // If an authentication exists but its apiToken is null, the reply is still null.
            result.success(it.apiToken)
            return
        }

        result.success(null)
    }
}
