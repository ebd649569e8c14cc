/*
 * Replaces the stored user's name with the string from Flutter and saves the authentication again.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context

import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Configurations

import io.flutter.plugin.common.MethodChannel

class UpdateUserNameStrategy : FlutterRequestStrategies() {

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        val userName = Configurations.getAuthentication(context)
        // Arguments must be a String, or the cast throws before anything is saved.
        userName.name = (arguments) as String

        Configurations.saveAuthentication(context, userName, false)
    }
}
