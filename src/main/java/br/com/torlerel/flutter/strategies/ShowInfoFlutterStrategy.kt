/*
 * Opens NewInfoActivity for a practice tapped in Flutter. The "on_info_tap" map is parsed by Gson
 * into a PracticeEntity. That entity and an author value are placed in companion fields before the
 * activity starts.
 */
package br.com.torlerel.flutter.strategies

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import br.com.torlerel.activity.NewInfoActivity
import br.com.torlerel.entity.PracticeEntity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel

class ShowInfoFlutterStrategy : FlutterRequestStrategies() {
    /**
     * These fields hold process-wide state; each call overwrites both of them before the activity
     * is launched.
     */
    companion object {
        var practiceEntity: PracticeEntity? = null
        var author: Int? = 0
    }

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        val arg = arguments as HashMap<*, *>

        val onInfoTapArgument = arg["on_info_tap"]

        val onInfoTap = onInfoTapArgument as HashMap<*, *>

        val gson = Gson()

        val dto = gson.toJson(onInfoTap)

        val practiceDetail = gson.fromJson(dto, PracticeEntity::class.java)
        practiceEntity = practiceDetail
        val authorTag = onInfoTap["author"]
        author = if (authorTag != null) {
            // The tag's hashCode is stored, not the tag itself; an Int tag of 7 gives 7, and a
            // missing tag gives 0.
            authorTag.hashCode()
        } else {
            0
        }
        // The context must be an Activity, otherwise this cast throws.
        onInfoClick(context as Activity)
    }

    private fun onInfoClick(activity: Activity) {
        ContextCompat.startActivity(activity, Intent(activity, NewInfoActivity::class.java), null)
    }
}
