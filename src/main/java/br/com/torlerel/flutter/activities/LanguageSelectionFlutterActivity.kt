/*
 * Shows the "/languageSelection" route on a channel built from this activity alone, and overrides
 * the cached engine id.
 */
package br.com.torlerel.flutter.activities

import br.com.torlerel.flutter.base.BaseFlutterActivity
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.base.FlutterChannel

class LanguageSelectionFlutterActivity : BaseFlutterActivity() {

    override val route: String = "/languageSelection"
    override val channel: BaseFlutterChannel = BaseFlutterChannel(
        this
    )
    override fun getSubChannels(): List<FlutterChannel> = listOf()

    /**
     * A fixed id, so every instance of this screen asks for the same cached engine.
     */
    override fun getCachedEngineId(): String = "TorlerelLoginFlutterEngine"
}
