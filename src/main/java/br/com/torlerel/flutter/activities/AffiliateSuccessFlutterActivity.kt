/*
 * Hosts the "/couponPopup" Flutter route on the "torlerel.channel.coupon_popup" channel, whose
 * strategy map is empty.
 */
package br.com.torlerel.flutter.activities

import br.com.torlerel.flutter.base.BaseFlutterActivity
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.base.FlutterChannel

class AffiliateSuccessFlutterActivity(): BaseFlutterActivity() {
    override val route: String = "/couponPopup"
    /**
     * With an empty map, no method name on this channel has a strategy.
     */
    override val channel: BaseFlutterChannel = BaseFlutterChannel(
        this, "torlerel.channel.coupon_popup", mapOf()
    )
    override fun getSubChannels(): List<FlutterChannel> = listOf()
}
