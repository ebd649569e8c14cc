/*
 * Stores the chosen voice index per practice. The "voiceSelected" and "practiceID" entries are
 * read as Int through Gson and saved under "voice_player_screen" followed by the ID.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Util
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel

class SetSelectedVoice : FlutterRequestStrategies() {

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        val arg = arguments as HashMap<String, Any>

        val voiceIndexArgument = arg["voiceSelected"]

        val gson = Gson()

        // Round-tripping through JSON lets Gson read whatever numeric type the channel delivered
        // as an Int.
        val voiceIndex = gson.fromJson(gson.toJson(voiceIndexArgument), Int::class.java)

        val playerFile = arg["practiceID"]
        val selectedPlayerFile = gson.fromJson(gson.toJson(playerFile), Int::class.java)

        // For example, practice 12 with voice 1 stores 1 under "voice_player_screen12".
        Util.saveIntegerToUserDefaults(context, "voice_player_screen" + selectedPlayerFile, voiceIndex)
    }
}
