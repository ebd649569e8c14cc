package br.com.torlerel.flutter.strategies

import android.app.Activity
import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel

/**
 * Answers the id of the practice whose pre-player the link that opened the host asked for
 * (`...?practice-id=<id>`, as relaxing sounds are linked with `sound-id=`), or null when the host
 * was not opened by such a link.
 */
fun getPrePlayerDeepLinkPracticeID(): FlutterRequestStrategies = object : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        result.success((context as? Activity)?.intent?.data?.getQueryParameter("practice-id")?.toIntOrNull())
    }
}
