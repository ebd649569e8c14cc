/*
 * Answers a Flutter method-channel request by sending back the image field of the authentication
 * that Configurations loads for the calling activity.
 */
package br.com.torlerel.flutter.strategies

import android.app.Activity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Configurations
import io.flutter.plugin.common.MethodChannel

class GetUserImageStrategy : FlutterRequestStrategies() {
    override fun run(activity: Activity, arguments: Any?, result: MethodChannel.Result) {
        result.success(Configurations.getAuthentication(activity).image)
    }
}
