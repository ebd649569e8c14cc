/*
 * Converts the Flutter argument map into an AuthEntity by round-tripping it through Gson JSON,
 * stores it with Configurations.saveAuthentication, then replies with null.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Configurations
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel

class SaveUserAccount : FlutterRequestStrategies() {

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {

        try {
            val gson = Gson()
            val authDto = gson.toJson(arguments as HashMap<*, *>)

            val gson2 = Gson()
            val auth = gson2.fromJson(authDto, AuthEntity::class.java)

            Configurations.saveAuthentication(context, auth)

            result.success(null)

        } catch (ex: Exception) {
            println(ex)
        }

    }
}
