/*
 * Binds "torlerel.channel.meditate_menu": incoming Flutter calls are routed by method name to the
 * mapped strategies, four of them to VoidStrategy instances, while the companion object pushes
 * native events back to Flutter. Construction stores the instance in meditateChannel, which only
 * updateJourney relies on; the other pushes pass the channel name to invokeMethod.
 * updateFlutterOnPracticeFinish combines the pushes after a practice ends.
 */
package br.com.torlerel.flutter.channels

import android.content.Context
import br.com.torlerel.entity.PartnerEntity
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.strategies.ShowInviteStrategy
import br.com.torlerel.flutter.strategies.ShowPrePlayerStrategy
import br.com.torlerel.flutter.strategies.ShowProgramStrategy
import br.com.torlerel.flutter.strategies.ShowToolNamed
import br.com.torlerel.flutter.strategies.UpdateProgramStrategy
import br.com.torlerel.flutter.strategies.VoidStrategy
import br.com.torlerel.flutter.strategies.getPrePlayerDeepLinkPracticeID
import com.google.gson.Gson

class MeditateFlutterChannel(
    override var context: Context,
    override val owner: Context? = null,
) :
    BaseFlutterChannel(
        context,
        "torlerel.channel.meditate_menu",
        mapOf(
            "close_flutter" to VoidStrategy(),
            "program_was_fetch" to UpdateProgramStrategy(),
            "full_programs_were_fetch" to VoidStrategy(),
            "on_gift_tap" to ShowInviteStrategy(),
            "on_welcome_tap" to VoidStrategy(),
            "show_practice" to ShowPrePlayerStrategy(),
            "on_program_tap" to ShowProgramStrategy(),
            "change_tab_bar_visibility" to VoidStrategy(),
            "pre_player_deep_link" to getPrePlayerDeepLinkPracticeID(),
            "show_tool" to ShowToolNamed(),
        ),
        owner = owner
    ) {
    init {
        // Each construction overwrites this shared reference, so updateJourney reaches the most
        // recently created channel.
        meditateChannel = this
    }

    companion object {
        var meditateChannel: MeditateFlutterChannel? = null

        /**
         * Example: id 7 with webSlug "" gives slug null, so only update_suggestion and
         * update_journey are sent; with "intro", progress and the universal UI are refreshed
         * first.
         */
        fun updateFlutterOnPracticeFinish(
            id: Int,
            webSlug: String?,
            shouldShowFinishScreen: Boolean
        ) {
            // An empty web slug is treated as no web slug
            val slug = if (webSlug?.isEmpty() == true) null else webSlug

            slug?.let {
                updatePracticeProgress(id, it)
                UpdateProgramStrategy.updateUniversalUI(id)
            }

            // These two steps run whether or not a slug exists.
            updatePracticeSuggestion()
            updateJourney(id, shouldShowFinishScreen)
        }

        fun updatePracticeProgress(id: Int, webSlug:String) {
            invokeMethod<Unit?>(
                channelName = "torlerel.channel.meditate_menu",
                method = "update_practice_progress",
                arguments = mapOf("id" to id, "web_slug" to webSlug),
            )
        }

        fun updatePracticeSuggestion() {
            invokeMethod<Unit?>(
                channelName = "torlerel.channel.meditate_menu",
                method = "update_suggestion"
            )
        }

        fun updateJourney(showPracticeFinishForId: Int, shouldShowFinishScreen: Boolean) {
            // Unlike the other pushes, this one needs the stored instance; if none has been
            // created yet, the safe call skips it and nothing is sent.
            meditateChannel?.invokeMethod<Any?>(
                method = "update_journey",
                arguments = mapOf(
                    "id" to showPracticeFinishForId,
                    "show" to shouldShowFinishScreen,
                )
            )
        }

        fun updateInviteFriendsButtonVisibility() {
            // The argument is the fixed value false, not a map.
            invokeMethod<Unit?>(
                channelName = "torlerel.channel.meditate_menu",
                method = "change_invite_visibility",
                arguments = false,
            )
        }

        fun updatePartnership(partner: PartnerEntity) {
            // Gson serializes the partner to a JSON string, so Flutter receives text rather than a
            // map.
            val strategyPartners= Gson().toJson(partner)
            invokeMethod<Unit?>(
                channelName = "torlerel.channel.meditate_menu",
                method = "update_partnerships",
                arguments = strategyPartners,
            )
        }

        fun resetPracticeProgress(webSlug: String) {
            // The native program UI is reset before Flutter is told to reset progress for this
            // slug.
            UpdateProgramStrategy.resetProgressUI()
            invokeMethod<Unit?>(
                channelName = "torlerel.channel.meditate_menu",
                method = "reset_practice_progress",
                arguments = mapOf("web_slug" to webSlug),
            )
        }
    }
}
