/*
 * Maps the "is_coded_on_host" and "language_code" calls on "torlerel.channel.checkout_contact" to
 * their strategies.
 */
package br.com.torlerel.flutter.activities

import android.content.Context
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.strategies.CodedOnHostStrategy
import br.com.torlerel.flutter.strategies.GetLanguageCodeStrategy

/**
 * The trailing context is passed by position after the map, so whichever base parameter comes next
 * gets this same context.
 */
class CheckoutContactChannel(override var context: Context) : BaseFlutterChannel(
        context, "torlerel.channel.checkout_contact",
        mapOf(
            "is_coded_on_host" to CodedOnHostStrategy(),
            "language_code" to GetLanguageCodeStrategy(),
        ),
        context
    )
