package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel

/**
 * Keeps the relaxing sounds that Flutter loaded (a JSON list, or the list itself), which the
 * relaxing sounds screen shows when OpenRelaxingEnvironmentPlayerStrategy opens it.
 */
class UpdateRelaxingEnvironmentStrategy : FlutterRequestStrategies() {

    companion object {
        var environmentPayload: String? = null
    }

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        environmentPayload = arguments as? String ?: Gson().toJson(arguments)
        result.success(null)
    }
}
