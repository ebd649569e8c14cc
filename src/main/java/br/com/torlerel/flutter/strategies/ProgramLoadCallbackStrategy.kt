/*
 * Accepts a Flutter request and performs no work, ignoring the context, the arguments and the
 * result.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel

class ProgramLoadCallbackStrategy : FlutterRequestStrategies() {

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
    }
}
