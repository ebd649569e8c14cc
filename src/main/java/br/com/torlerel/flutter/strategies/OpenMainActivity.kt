/*
 * Starts MainActivity from a Flutter request.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat.startActivity
import br.com.torlerel.activity.MainActivity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel

class OpenMainActivity
    : FlutterRequestStrategies() {

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        // The intent has no new-task flag and no launch options, so a new MainActivity is started
        // the standard way.
        startActivity(context, Intent(context, MainActivity::class.java), null)
    }

}
