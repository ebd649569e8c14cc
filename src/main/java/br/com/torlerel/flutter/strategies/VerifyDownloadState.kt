/*
 * Tells Flutter whether a practice's audio file is already on the device. It picks the URL of the
 * voice option whose name matches the selected voice, or the practice URL when no voice was sent.
 * It then takes the text after the last slash as a file name under filesDir and answers with
 * whether that file exists.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.app_common.domain.models.PracticeDetailModel
import br.com.torlerel.app_common.domain.models.VoiceOptions
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel
import java.io.File

class VerifyDownloadState : FlutterRequestStrategies() {

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        val args = arguments as HashMap<String, Any>
        val gson = Gson()

        val practiceJson = gson.toJson(args["practice"])
        val voiceOptionJson = gson.toJson(args["voiceSelected"])

        val practice = gson.fromJson(practiceJson, PracticeDetailModel::class.java)
        val voiceOption = gson.fromJson(voiceOptionJson, VoiceOptions::class.java)

        val urlPath = practice.let {
            var url = it.url

            if (voiceOption != null)
                url = it.voiceOptions?.filter { it.name == voiceOption.name }?.elementAt(0)?.url

            url
        }

        // With no slash, the index is -1 and the whole path becomes the name. For example,
        // "x/y/a.mp3" gives "a.mp3".
        val index = urlPath?.lastIndexOf('/')
        val fileName = index?.let { urlPath.substring(it + 1) }
        val practiceFile = fileName?.let { fileOfString ->
            File(context.filesDir, fileOfString)
        }

        result.success(practiceFile?.exists() ?: false)
    }
}
