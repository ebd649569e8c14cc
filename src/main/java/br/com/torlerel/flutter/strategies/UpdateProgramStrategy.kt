/*
 * Refreshes an open program screen. It works on the program entities that ShowProgramStrategy
 * keeps in companion fields. run replaces those entities from a Flutter event when the event's
 * slug matches the open screen. The companion helpers change practice progress in place on the
 * shared entity and then ask the screen to redraw with setData.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context

import br.com.torlerel.activity.PracticeUniversalActivity
import br.com.torlerel.entity.PracticeDetailEntity
import br.com.torlerel.entity.PracticeEntity
import br.com.torlerel.entity.PracticesEntity
import br.com.torlerel.entity.SubCategoryEntity
import br.com.torlerel.flutter.base.FlutterRequestStrategies

import com.google.gson.Gson

import io.flutter.plugin.common.MethodChannel

import java.util.Optional

class UpdateProgramStrategy : FlutterRequestStrategies() {

    companion object {
        /**
         * Registered by the screen itself. While it is null, progress changes still update the
         * shared entity but nothing redraws.
         */
        var openedProgram: PracticeUniversalActivity? = null

        /**
         * Top-level practices are searched first, then subcategories. For example, id 7 found only
         * in a subcategory gets progress 100 there. The change is made in place, so setData shows
         * it.
         */
        fun updateUniversalUI(audioId: Int) {
            val practice: PracticeDetailEntity? =
                ShowProgramStrategy.practiceEntity?.practices?.firstOrNull { it.id == audioId }
                    ?: ShowProgramStrategy.practiceEntity?.subCategories
                        ?.findFirstPracticeWith(audioId)?.orElse(null)

            if (practice != null) {
                practice.progress = 100.0
                // update ui
                openedProgram?.setData()
            }
        }

        /**
         * Picks the first subcategory whose practices include the id, then that practice. Returns
         * an empty Optional when no subcategory has it.
         */
        fun List<SubCategoryEntity>.findFirstPracticeWith(audioId: Int): Optional<PracticeDetailEntity> =
            firstOrNull { subCategory ->
                subCategory.practices.map { it.id }.contains(audioId)
            }?.practices?.firstOrNull { it.id == audioId }.run { Optional.ofNullable(this) }


        /**
         * Clears progress to zero on every practice, both top-level and in subcategories, before
         * redrawing.
         */
        fun resetProgressUI() {
            ShowProgramStrategy.practiceEntity?.practices?.forEach { practice -> practice.progress = 0.0 }
            ShowProgramStrategy.practiceEntity?.subCategories?.forEach { category ->
                category.practices.forEach { practice ->
                    practice.progress = 0.0
                }
            }
            openedProgram?.setData()
        }
    }

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        val eventMap = arguments as HashMap<String, Any>

        // Elvis binds tighter than !=, so the event applies only when its slug equals the open
        // screen's webSlug.
        if (eventMap["web_slug"] != openedProgram?.webSlug ?: "") return

        val practiceDetailEventJson = Gson().toJson(eventMap)

        // Same three-way parse as ShowProgramStrategy, but the arguments are the event map itself,
        // with no wrapper key.
        ShowProgramStrategy.practiceDetailEntity = Gson().fromJson(practiceDetailEventJson, PracticeDetailEntity::class.java)
        ShowProgramStrategy.practicesEntity = Gson().fromJson(practiceDetailEventJson, PracticesEntity::class.java)
        ShowProgramStrategy.practiceEntity = Gson().fromJson(practiceDetailEventJson, PracticeEntity::class.java)

        // The screen receives the PracticesEntity view of the event before redrawing.
        openedProgram?.practiceEntity = ShowProgramStrategy.practicesEntity
        openedProgram?.setData()
    }
}
