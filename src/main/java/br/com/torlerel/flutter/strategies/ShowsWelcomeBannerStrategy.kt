/*
 * Replies to a Flutter request with the stored authentication's welcome flag. Comparing with true
 * means a missing authentication yields false.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Configurations
import io.flutter.plugin.common.MethodChannel

class ShowsWelcomeBannerStrategy : FlutterRequestStrategies() {

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        result.success(Configurations.getAuthentication(context)?.isShow_welcome == true)
    }
}
