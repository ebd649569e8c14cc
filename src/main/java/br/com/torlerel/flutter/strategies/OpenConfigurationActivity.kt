/*
 * Opens ConfigurationsActivity from a Flutter request.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat.startActivity
import br.com.torlerel.configurations.view.ConfigurationsActivity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel

class OpenConfigurationActivity: FlutterRequestStrategies() {

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        // The intent has no new-task flag, so context is expected to be an Activity, and null
        // means no launch options.
        startActivity(context, Intent(context, ConfigurationsActivity::class.java), null)
    }

}
