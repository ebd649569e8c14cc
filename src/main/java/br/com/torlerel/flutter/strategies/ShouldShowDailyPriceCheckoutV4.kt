/*
 * Answers every request with false and ignores its arguments, so the Flutter side always gets a
 * negative reply.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel

class ShouldShowDailyPriceCheckoutV4 : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        result.success(false)
    }
}
