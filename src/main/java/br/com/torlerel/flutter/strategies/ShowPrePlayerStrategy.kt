/*
 * Handles a practice tap sent from Flutter. It unpacks the event map, converts it to JSON with
 * Gson and parses it into practice entities. The nested practice detail is stored in a shared
 * companion field. The program entity held by ShowProgramStrategy is replaced when its slug
 * differs from the tapped practice's slug.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context

import br.com.torlerel.app_common.domain.models.ColorSetModel
import br.com.torlerel.app_common.domain.models.PracticeDetailModel
import br.com.torlerel.entity.PracticeDetailEntity
import br.com.torlerel.entity.PracticeEntity
import br.com.torlerel.entity.PracticesEntity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Configurations

import com.google.gson.Gson

import io.flutter.plugin.common.MethodChannel

class ShowPrePlayerStrategy : FlutterRequestStrategies() {

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        // The event may arrive wrapped in "on_practice_tap" or as the bare practice map
        val eventMap  = try {  (arguments as HashMap<String, Any>)["on_practice_tap"] as HashMap<String, Any> } catch (e: java.lang.Exception){
            arguments as HashMap<String, Any>
        }

        val gson = Gson()
        val eventJson = gson.toJson(eventMap)
        // Only the nested "practice" object is serialized here, so the detail models below come
        // from that object, while PracticesEntity comes from the whole event.
        val practiceJson = gson.toJson(eventMap["practice"])
        val practicesEntity = gson.fromJson(eventJson, PracticesEntity::class.java)

        val practiceDetailObj = gson.fromJson(practiceJson, PracticeDetailModel::class.java)
        practiceDetailEntity = gson.fromJson(practiceJson, PracticeDetailEntity::class.java)

        Configurations.getAuthentication(context)

        if (practicesEntity.web_slug == "sono") {
            sleepColorSet()
        }

        // Elvis binds tighter than !=, so a null detail slug compares as empty. For example, a
        // stored slug "a" and a tapped practice slug "b" replace the shared program entity with
        // one parsed from the whole event.
        if (ShowProgramStrategy.practiceEntity?.web_slug != practiceDetailEntity?.web_slug ?: String()) {
            ShowProgramStrategy.practiceEntity = gson.fromJson(eventJson, PracticeEntity::class.java)
        }
    }

    /**
     * Builds a fixed seven-colour palette; the argument order follows ColorSetModel's constructor.
     */
    fun sleepColorSet(): ColorSetModel =
        ColorSetModel("#97A9E7", "#97A9E7", "#999999", "#999999", "#283B73", "#FFFFFF", "#131953")

    companion object {
        // Overwritten on each run and kept for the whole process, so other code can read the last
        // tapped practice after this call.
        var practiceDetailEntity: PracticeDetailEntity? = null
    }
}
