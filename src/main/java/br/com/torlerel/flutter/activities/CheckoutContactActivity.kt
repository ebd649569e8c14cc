/*
 * Opens the "/checkoutContact" Flutter route and attaches a CheckoutContactChannel that uses this
 * activity as its context.
 */
package br.com.torlerel.flutter.activities

import android.app.Activity
import br.com.torlerel.flutter.base.BaseFlutterActivity
import br.com.torlerel.flutter.base.FlutterChannel

class CheckoutContactActivity(owner: Activity? = null) : BaseFlutterActivity() {
    override val route: String = "/checkoutContact"
    override val channel: CheckoutContactChannel = CheckoutContactChannel(this)
    override fun getSubChannels(): List<FlutterChannel> = listOf()

}
