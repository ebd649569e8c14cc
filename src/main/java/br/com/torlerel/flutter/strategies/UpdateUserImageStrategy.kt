/*
 * Replaces the stored user's image with the string from Flutter and saves the authentication
 * again.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context

import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Configurations

import io.flutter.plugin.common.MethodChannel

class UpdateUserImageStrategy : FlutterRequestStrategies() {

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        val userPicture = Configurations.getAuthentication(context)
        // Arguments must be a String, or the cast throws before anything is saved.
        userPicture.image = (arguments) as String

        Configurations.saveAuthentication(context, userPicture, false)
    }
}
