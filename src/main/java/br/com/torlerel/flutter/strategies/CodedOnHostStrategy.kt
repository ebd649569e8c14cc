/*
 * Answers every call with true and ignores both the context and the arguments.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel

class CodedOnHostStrategy
    : FlutterRequestStrategies() {
    override fun run(
        context: Context,
        arguments: Any?,
        result: MethodChannel.Result
    ) {
        // The reply is the same constant true whatever the caller sends.
        result.success(true)
    }
}
