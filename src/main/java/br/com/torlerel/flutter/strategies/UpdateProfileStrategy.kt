/*
 * Merges profile fields sent from Flutter into the stored authentication. It then saves the result
 * and pushes it to the completion screen if that screen is registered. The stored entity goes
 * through JSON into a map, is overlaid with the incoming entries, and is parsed back into an
 * AuthEntity.
 */
package br.com.torlerel.flutter.strategies

import android.app.Activity
import android.content.Context

import br.com.torlerel.activity.NewAudioCompleteActivity
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Configurations

import com.google.gson.Gson

import io.flutter.plugin.common.MethodChannel

class UpdateProfileStrategy : FlutterRequestStrategies() {

    companion object {
        /**
         * Set from outside; only while it is non-null does it receive the updated user data.
         */
        var completePracticeActivity: NewAudioCompleteActivity? = null
        var timerActivity: Activity? = null
    }

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        try {
            val map = (arguments as HashMap<String, Any?>)
            // Merge the received fields into the stored authentication
            val authJson = Gson().fromJson(Gson().toJson(Configurations.getAuthentication(context)) as String, HashMap<String, Any?>().javaClass)

            // Incoming keys overwrite stored ones, null values included. Keys not sent keep their
            // stored values.
            map.forEach {
                authJson[it.key] = it.value
            }

            // Keys that AuthEntity does not declare are dropped by Gson when parsing back.
            val authEntity = Gson().fromJson(Gson().toJson(authJson), AuthEntity::class.java)

            Configurations.saveAuthentication(context, authEntity, false)
            completePracticeActivity?.setUserData(authEntity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
     }
}
