package br.com.torlerel.flutter.channels

import android.content.Context
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.strategies.DeleteAccount

/**
 * Only "delete_account" is handled on the "torlerel.channel.help" channel.
 */
class HelpFlutterChannel(
    override var context: Context,
    override val owner: Context? = null,
) :
    BaseFlutterChannel(
        context,
        "torlerel.channel.help",
        mapOf("delete_account" to DeleteAccount())
    )
