/*
 * Stores the string argument from the Flutter channel as the "app_language" configuration and then
 * replies with a null success.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Configurations
import io.flutter.plugin.common.MethodChannel

class SaveLanguageCodeStrategy : FlutterRequestStrategies() {

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        // A non-String argument throws ClassCastException here, before any reply is sent.
        Configurations.saveStringConfiguration(context, "app_language", arguments as String)

        result.success(null)
    }
}
