/*
 * Sends Flutter which recommended section version to use, with "previous" as the fallback.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Util
import io.flutter.plugin.common.MethodChannel

class RecommendedSectionVersionStrategy : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        val recommendedSectionVersion = Util.getStringFromUserDefaults(context, "recommended_version")

        // Null and empty both map to "previous", while a stored "v2" is returned as "v2".
        result.success(if (recommendedSectionVersion.isNullOrEmpty()) "previous" else recommendedSectionVersion)
    }
}
