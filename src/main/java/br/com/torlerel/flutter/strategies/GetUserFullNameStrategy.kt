package br.com.torlerel.flutter.strategies

import android.app.Activity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Configurations
import io.flutter.plugin.common.MethodChannel

class GetUserFullNameStrategy : FlutterRequestStrategies() {
    /**
     * Example: "ana maria " becomes "Ana, Maria, ", then "Ana Maria "; trimEnd drops the trailing
     * space. Commas already in the name are removed too.
     */
    override fun run(activity: Activity, arguments: Any?, result: MethodChannel.Result) {
        // Capitalize each word; the ", " separator added by joinToString is reduced back to a space
        result.success(
                Configurations.getAuthentication(activity).name
                        .split(" ")
                        .joinToString { it.capitalize() }
                        .replace(",", "")
                        .trimEnd()
        )
    }
}
