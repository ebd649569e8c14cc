/*
 * Toggles a local copy of a practice's audio. The "practice" and optional "voiceSelected" entries
 * of the Flutter map are round-tripped through Gson into models. The download URL is then picked,
 * and its last path segment names a file in the app's files directory. If that file exists it is
 * deleted; otherwise, when online and with enough free space, a DownloadFile task fetches it.
 * Outcomes are shown to the user with Toasts.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import android.widget.Toast
import br.com.torlerel.R
import br.com.torlerel.app_common.domain.models.PracticeDetailModel
import br.com.torlerel.app_common.domain.models.VoiceOptions
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.DownloadFile
import br.com.torlerel.helper.Util
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel
import java.io.File

class SaveOrDeleteDownload : FlutterRequestStrategies() {

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        val arg = arguments as HashMap<String, Any>

        val practiceJsonArgument = arg["practice"]
        val voiceSelectedJsonArgument = arg["voiceSelected"]

        val gson = Gson()

        // Serialising the raw channel values back to JSON lets Gson map the nested maps onto typed
        // models.
        val practiceJson = gson.toJson(practiceJsonArgument)
        val voiceSelectedJson = gson.toJson(voiceSelectedJsonArgument)

        val practice = gson.fromJson(practiceJson, PracticeDetailModel::class.java)
        val voiceSelected = gson.fromJson(voiceSelectedJson, VoiceOptions::class.java)

        var urlDownload = practice.url
        var file: File? = null
        if (voiceSelected != null) {
            // With a voice chosen, the URL comes from the first voice option whose name matches;
            // for example, options "A" and "B" with choice "B" give B's url.
            urlDownload = practice.voiceOptions?.filter { it.name == voiceSelected.name }?.get(0)?.url
        }
        // Text after the last '/' becomes the file name, so ".../audio/x.mp3" gives "x.mp3"; a URL
        // with no '/' is used whole, since lastIndexOf returns -1.
        val fileName = urlDownload?.substring(urlDownload.lastIndexOf('/') + 1)

        fileName?.let { file = File(context.filesDir, it) }

        if (file != null) {
            if (!file!!.exists()) {
                if (Util.isOnline(context)) {
                    val freeSpace = File(context.filesDir.absoluteFile.toString()).freeSpace
                    // practice.size is compared directly with the free bytes, so the download
                    // starts only when free space is at least that size.
                    if (freeSpace < practice.size) {
                        Toast.makeText(context, R.string.download_fail_no_space, Toast.LENGTH_LONG).show()
                        return
                    }

                    Toast.makeText(context, R.string.downloading, Toast.LENGTH_LONG).show()
                    DownloadFile(urlDownload!!, file!!).execute()
                } else {
                    Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show()
                }
            } else {
                file!!.delete()
                Toast.makeText(context, R.string.download_removeing, Toast.LENGTH_LONG).show()
            }
        }
    }
}
