package br.com.torlerel.flutter.activities

import br.com.torlerel.flutter.base.BaseFlutterActivity
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.base.FlutterChannel

/** The members' testimonials, a Flutter screen opened from the home's testimonials card. */
class TestimonialsActivity : BaseFlutterActivity() {
    override val route: String = "/testimonials"
    override val channel: BaseFlutterChannel = BaseFlutterChannel(this)
    override fun getSubChannels(): List<FlutterChannel> = listOf()
}
