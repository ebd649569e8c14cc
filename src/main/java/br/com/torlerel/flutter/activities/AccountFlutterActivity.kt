/*
 * Hosts the "/account" Flutter route with an AccountFlutterChannel bound to this activity and no
 * sub-channels; the constructor's owner is not handed to the channel.
 */
package br.com.torlerel.flutter.activities

import android.app.Activity
import br.com.torlerel.flutter.base.BaseFlutterActivity
import br.com.torlerel.flutter.base.FlutterChannel
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.flutter.strategies.VoidStrategy

class AccountFlutterActivity(
    owner: Activity? = null,
    programsStrategy: FlutterRequestStrategies = VoidStrategy()
) : BaseFlutterActivity() {
    override val route: String = "/account"
    /**
     * Only this activity is passed, so the channel's owner keeps its default of null.
     */
    override val channel: AccountFlutterChannel = AccountFlutterChannel(this)
    override fun getSubChannels(): List<FlutterChannel> = listOf()
}
