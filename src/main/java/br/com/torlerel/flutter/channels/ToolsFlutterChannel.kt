/*
 * Binds "torlerel.channel.tools" with one handler, mapping "show_tool" to ShowToolNamed, the same
 * strategy type the meditate channel uses.
 */
package br.com.torlerel.flutter.channels

import android.content.Context
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.strategies.ShowToolNamed

class ToolsFlutterChannel(
    override var context: Context,
    override val owner: Context? = null,
) :
    BaseFlutterChannel(
        context,
        "torlerel.channel.tools",
        mapOf("show_tool" to ShowToolNamed()),
        owner = owner
    )
