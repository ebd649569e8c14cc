/*
 * Flutter method channel "torlerel.channel.universal_program" that maps the premium and subscriber
 * checks and two info-tap calls to strategies. on_info_tap and on_section_info_tap each get a
 * separate ShowInfoFlutterStrategy instance.
 */
package br.com.torlerel.flutter.channels

import android.content.Context

import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.strategies.IsPremiumStrategy
import br.com.torlerel.flutter.strategies.IsSubscriberStrategy
import br.com.torlerel.flutter.strategies.ShowInfoFlutterStrategy

class UniversalViewFlutterChannel(
    override var context: Context,
    override val owner: Context? = null
) : BaseFlutterChannel(
    context,
    "torlerel.channel.universal_program",
    mapOf(
        "is_user_premium" to IsPremiumStrategy(),
        "is_user_subscriber" to IsSubscriberStrategy(),
        "on_info_tap" to ShowInfoFlutterStrategy(),
        "on_section_info_tap" to ShowInfoFlutterStrategy()
    ),
    owner)
