package br.com.torlerel.flutter.channels

import android.content.Context
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.strategies.OpenRelaxingEnvironmentPlayerStrategy
import br.com.torlerel.flutter.strategies.UpdateRelaxingEnvironmentStrategy

/**
 * Handles opening the relaxing environment player and updates to its payload on
 * "torlerel.channel.relaxing_environment".
 */
class RelaxingEnvironmentChannel(
    override var context: Context,
    override val owner: Context? = null,
) :
    BaseFlutterChannel(
        context,
        "torlerel.channel.relaxing_environment",
        mapOf(
            "show_environment" to OpenRelaxingEnvironmentPlayerStrategy(),
            "update_environment_payload" to UpdateRelaxingEnvironmentStrategy()
        ),
        owner = owner
    )
