/*
 * Opens the "/more" Flutter route with a MoreFlutterChannel bound to this activity; the
 * constructor's owner and strategy are not handed to that channel.
 */
package br.com.torlerel.flutter.activities

import android.app.Activity
import br.com.torlerel.flutter.base.BaseFlutterActivity
import br.com.torlerel.flutter.base.FlutterChannel
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.flutter.strategies.VoidStrategy

class MoreFlutterActivity(
    owner: Activity? = null,
    programsStrategy: FlutterRequestStrategies = VoidStrategy()
) :
    BaseFlutterActivity() {
    override val route: String = "/more"
    /**
     * Only this activity is passed, so the channel's owner stays at its default of null.
     */
    override val channel: MoreFlutterChannel = MoreFlutterChannel(this)
    override fun getSubChannels(): List<FlutterChannel> = listOf()
}
