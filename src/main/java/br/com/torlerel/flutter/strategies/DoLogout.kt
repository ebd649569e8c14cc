/*
 * A request strategy that handles an incoming Flutter method-channel call by passing the calling
 * activity to Util.doLogout.
 */
package br.com.torlerel.flutter.strategies

import android.app.Activity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Util
import io.flutter.plugin.common.MethodChannel

class DoLogout: FlutterRequestStrategies() {
    override fun run(activity: Activity, arguments: Any?, result: MethodChannel.Result) {
        Util.doLogout(activity)
    }
}
