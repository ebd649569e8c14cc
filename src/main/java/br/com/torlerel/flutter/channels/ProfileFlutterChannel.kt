/*
 * Flutter method channel "torlerel.channel.profile" that maps profile screen calls to the strategy
 * objects passed to BaseFlutterChannel. These calls cover tab display, tracking permission,
 * practice launch from a journey and profile updates. show_journey_tab and
 * show_tracking_permission_if_needed each get their own VoidStrategy instance.
 */
package br.com.torlerel.flutter.channels

import android.content.Context

import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.strategies.IsSubscriberStrategy
import br.com.torlerel.flutter.strategies.ShowPrePlayerFromJourney
import br.com.torlerel.flutter.strategies.ShowPrePlayerStrategy
import br.com.torlerel.flutter.strategies.UpdateProfileStrategy
import br.com.torlerel.flutter.strategies.VoidStrategy

class ProfileFlutterChannel(
    override var context: Context,
    override val owner: Context? = null
) : BaseFlutterChannel(
    context,
    "torlerel.channel.profile",
    mapOf(
        "show_journey_tab" to VoidStrategy(),
        "show_stats_tab" to IsSubscriberStrategy(),
        "show_tracking_permission_if_needed" to VoidStrategy(),
        "show_practice_from_journey" to ShowPrePlayerStrategy(),
        "update_profile" to UpdateProfileStrategy(),
        "show_practice_from_journey" to ShowPrePlayerFromJourney()
    ),
    owner)
