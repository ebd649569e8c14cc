/*
 * Answers a Flutter method call with the user's first name, taken as the text before the first
 * space, with its first letter uppercased.
 */
package br.com.torlerel.flutter.strategies

import android.app.Activity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Configurations
import io.flutter.plugin.common.MethodChannel
import java.util.Locale

class GetUserFirstNameStrategy : FlutterRequestStrategies() {
    override fun run(activity: Activity, arguments: Any?, result: MethodChannel.Result) {
        val auth = Configurations.getAuthentication(activity)
        var firstName = auth.name.split(" ").firstOrNull() ?: ""
        if (firstName.isNotEmpty()) {
            // For example, "ana lima" becomes "Ana"; an empty name stays "" because the check
            // above skips this step.
            firstName = firstName[0].toString().uppercase(Locale.ROOT) + firstName.substring(1)
        }
        result.success(firstName)
    }
}
