/*
 * Prepares and opens PlayerScreenActivity. The "practice", "program" and "hex" entries of the
 * Flutter map are round-tripped through Gson into typed values. These values are stored in
 * companion fields, and then the activity is started.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import android.content.Intent
import br.com.torlerel.activity.PlayerScreenActivity
import br.com.torlerel.app_common.domain.models.PracticeDetailModel
import br.com.torlerel.entity.PracticeDetailEntity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel

class ShowPlayer : FlutterRequestStrategies() {
    /**
     * Process-wide slots for the latest request; every call overwrites all three before the
     * activity starts.
     */
    companion object {
        var companionPractice: PracticeDetailEntity? = null
        var companionProgram: PracticeDetailModel? = null
        var companionHexColor: String? = null
    }

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        val arg = arguments as HashMap<String, Any>

        val practiceJsonArgument = arg["practice"]
        val programJsonArgument = arg["program"]
        val hexColorSolidFlutterButton = arg["hex"]

        val gson = Gson()

        val practiceJson = gson.toJson(practiceJsonArgument)
        val programJson = gson.toJson(programJsonArgument)
        val companionHexColorJson = gson.toJson(hexColorSolidFlutterButton)

        // The "program" entry is what becomes the PracticeDetailModel that ends up in
        // companionProgram.
        val practice = gson.fromJson(programJson, PracticeDetailModel::class.java)

        companionPractice = gson.fromJson(practiceJson, PracticeDetailEntity::class.java)
        companionProgram = practice
        // A String hex survives the JSON round trip unchanged; a missing entry serialises as JSON
        // null and yields null.
        companionHexColor = gson.fromJson(companionHexColorJson, String::class.java)

        context.startActivity(Intent(context, PlayerScreenActivity::class.java), null)
    }
}
