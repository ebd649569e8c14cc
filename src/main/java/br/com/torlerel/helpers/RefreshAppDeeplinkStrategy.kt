/*
 * Handles "refresh_app" by saving needRefresh as true, then restarting MainActivity as the only
 * activity of a new task.
 */
package br.com.torlerel.helpers

import android.content.Context
import android.content.Intent

import br.com.torlerel.activity.MainActivity
import br.com.torlerel.flutter.activities.HomeFlutterActivity
import br.com.torlerel.helper.Util

class RefreshAppDeeplinkStrategy : DeeplinkStrategy("refresh_app") {
    override fun run(context: Context, arguments: Any?) {
        // The flag goes through HomeFlutterActivity's context, not the one passed in.
        Util.saveBooleanToUserDefaults(
            HomeFlutterActivity.context, "needRefresh", true
        )
        val intent = Intent(
            context,
            MainActivity::class.java
        )
        // The combined flags clear every existing activity before MainActivity starts.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        context.startActivity(intent)
    }
}
