/*
 * Answers a Flutter method call with the email of the stored authentication, read from
 * Configurations on each call.
 */
package br.com.torlerel.flutter.strategies

import android.app.Activity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Configurations
import io.flutter.plugin.common.MethodChannel

class GetUserEmailStrategy: FlutterRequestStrategies()  {
    override fun run(activity: Activity, arguments: Any?, result: MethodChannel.Result) {
        val auth = Configurations.getAuthentication(activity)
        result.success(auth.email)
    }
}
