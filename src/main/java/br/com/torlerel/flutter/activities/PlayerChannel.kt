/*
 * Flutter method channel "torlerel.channel.player" that sends player_notification_controller calls
 * to PlayerNotificationController and sends notification commands back to Flutter as
 * player_notification_action.
 */
package br.com.torlerel.flutter.activities

import android.content.Context

import br.com.torlerel.flutter.base.BaseFlutterChannel

class PlayerChannel (
    override var context: Context,
    override val owner: Context? = null
) : BaseFlutterChannel(
    context,
    "torlerel.channel.player",
    mapOf(
        "player_notification_controller" to PlayerNotificationController
    ),
    owner) {

    fun callback(command: String) {
        this.invokeMethod("player_notification_action", command);
    }
}
