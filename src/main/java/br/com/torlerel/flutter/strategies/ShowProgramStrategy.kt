/*
 * Opens a program screen from a Flutter "on_program_tap" event. The event is serialized once and
 * parsed into three entity types, which are kept in companion fields. Other strategies read and
 * overwrite these fields. The screen that is launched depends on the slug.
 */
package br.com.torlerel.flutter.strategies

import android.app.Activity
import android.content.Context
import android.content.Intent

import br.com.torlerel.activity.MindfulnessFamilyProgramActivity
import br.com.torlerel.activity.PracticeUniversalActivity
import br.com.torlerel.entity.PracticeDetailEntity
import br.com.torlerel.entity.PracticeEntity
import br.com.torlerel.entity.PracticesEntity
import br.com.torlerel.flutter.base.FlutterRequestStrategies

import com.google.gson.Gson

import io.flutter.plugin.common.MethodChannel

class ShowProgramStrategy : FlutterRequestStrategies() {

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        // Unlike the pre-player strategy, there is no fallback here: arguments must be a map that
        // holds an "on_program_tap" map, or the cast throws.
        val eventMap = (arguments as HashMap<String, Any>)["on_program_tap"] as HashMap<String, Any>
        val gson = Gson()
        val practiceDetailEventJson = gson.toJson(eventMap)

        // Gson fills whatever fields each class declares from the same JSON, so one event feeds
        // all three shared entities.
        practiceDetailEntity = gson.fromJson(practiceDetailEventJson, PracticeDetailEntity::class.java)
        practicesEntity = gson.fromJson(practiceDetailEventJson, PracticesEntity::class.java)
        practiceEntity = gson.fromJson(practiceDetailEventJson, PracticeEntity::class.java)

        // Context must be an Activity for the cast to succeed, and a missing slug becomes empty.
        onPracticesClick(context as Activity, practicesEntity?.web_slug ?: "")
    }

    /**
     * Only "mindfulness-em-familia" opens the family program screen. Any other slug, including
     * empty, opens PracticeUniversalActivity.
     */
    fun onPracticesClick(activity: Activity, webSlug: String) {
        if (webSlug == "mindfulness-em-familia") {
            activity.startActivity(Intent(activity, MindfulnessFamilyProgramActivity::class.java))
        } else {
            activity.startActivity(Intent(activity, PracticeUniversalActivity::class.java))
        }
    }

    companion object {
        var practiceDetailEntity: PracticeDetailEntity? = null
        var practicesEntity: PracticesEntity? = null
        var practiceEntity: PracticeEntity? = null
    }
}
