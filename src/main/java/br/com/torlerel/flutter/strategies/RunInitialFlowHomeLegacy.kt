/*
 * Starts a sync of logs saved offline and then replies null to Flutter.
 */
package br.com.torlerel.flutter.strategies

import android.app.Activity
import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helpers.SyncOfflineLogs
import io.flutter.plugin.common.MethodChannel

class RunInitialFlowHomeLegacy : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {

        // The cast is outside the try, so a context that is not an Activity throws here rather
        // than being caught.
        val activity = context as Activity

        try{
            SyncOfflineLogs.run(activity)
        }catch (e:Exception ){
            // A failed sync is only printed, and the reply below is still sent.
            println(e)
        }

        result.success(null)
    }
}
