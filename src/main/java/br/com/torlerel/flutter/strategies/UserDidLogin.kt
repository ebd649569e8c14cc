/*
 * Turns the Flutter call's argument map into an AuthEntity, hands it to
 * NewUserStrategyHelper.userDidLogin and replies success with null. Any exception is only printed.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helpers.abTestHelper.NewUserStrategyHelper
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel

class UserDidLogin : FlutterRequestStrategies() {

    override fun run(

        context: Context,

        arguments: Any?,

        result: MethodChannel.Result

    ) {

        try {

            // Gson maps the untyped map onto AuthEntity by writing it to JSON and parsing it back.
            // A non-HashMap argument throws here and lands in the catch.
            val authEntity = Gson().fromJson(

                Gson().toJson(arguments as HashMap<*, *>),

                AuthEntity::class.java

            )

            NewUserStrategyHelper.userDidLogin(authEntity)

            result.success(null)

        } catch (e: Exception) {

            println(e)

        }

    }

}
