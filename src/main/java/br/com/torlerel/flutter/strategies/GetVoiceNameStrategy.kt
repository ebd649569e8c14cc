/*
 * Replies with the voice name held in a companion field shared by all instances.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel

class GetVoiceNameStrategy : FlutterRequestStrategies() {
    companion object {
       /**
        * Starts empty, and run sends whatever value it holds at the time of the call.
        */
       var voiceName: String = ""
    }

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        result.success(voiceName)
    }
}
