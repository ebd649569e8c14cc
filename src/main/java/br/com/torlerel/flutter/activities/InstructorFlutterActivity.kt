/*
 * Opens the "/instructor-list" Flutter route with a WhyMeditateFlutterChannel bound to this
 * activity and no sub-channels.
 */
package br.com.torlerel.flutter.activities

import android.app.Activity
import br.com.torlerel.flutter.base.BaseFlutterActivity
import br.com.torlerel.flutter.base.FlutterChannel
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.flutter.strategies.VoidStrategy

class InstructorFlutterActivity(
    owner: Activity? = null,
    programsStrategy: FlutterRequestStrategies = VoidStrategy()
) : BaseFlutterActivity() {
    /**
     * This is the same route string that InstructorsFlutterActivity uses.
     */
    override val route: String = "/instructor-list"
    override val channel: WhyMeditateFlutterChannel = WhyMeditateFlutterChannel( this)
    override fun getSubChannels(): List<FlutterChannel> = listOf()
}
