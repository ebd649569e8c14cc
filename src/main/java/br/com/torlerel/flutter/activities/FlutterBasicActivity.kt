/*
 * A Flutter host whose route comes from the constructor, "/debugPage" by default, with a channel
 * built from this activity alone.
 */
package br.com.torlerel.flutter.activities

import br.com.torlerel.flutter.base.BaseFlutterActivity
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.base.FlutterChannel

class FlutterBasicActivity(route: String = "/debugPage") : BaseFlutterActivity() {
    /**
     * Each instance keeps the route it was constructed with.
     */
    override val route: String = route
    override val channel: BaseFlutterChannel = BaseFlutterChannel(this)
    override fun getSubChannels(): List<FlutterChannel> = listOf()
}
