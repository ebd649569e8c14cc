/*
 * Parses the "practice" entry of the Flutter map into a PracticeDetailEntity through a Gson JSON
 * round trip and keeps it in a companion field. It starts no screen and makes no result call.
 */
package br.com.torlerel.flutter.strategies

import br.com.torlerel.entity.PracticeDetailEntity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import com.google.gson.Gson
import android.content.Context
import io.flutter.plugin.common.MethodChannel

class ShowPracticeFinish : FlutterRequestStrategies() {

    companion object {
        /**
         * Holds only the most recent practice; each call replaces it.
         */
        var companionPractice: PracticeDetailEntity? = null
    }

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        val arg = arguments as HashMap<String, Any>

        val practiceJsonArgument = arg["practice"]

        val practiceJson = Gson().toJson(practiceJsonArgument)

        companionPractice = Gson().fromJson(practiceJson, PracticeDetailEntity::class.java)
    }
}
