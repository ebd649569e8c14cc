/*
 * Routes the account calls on "torlerel.channel.account" (user name, user image, log out) to their
 * strategies through BaseFlutterChannel.
 */
package br.com.torlerel.flutter.activities

import android.content.Context
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.strategies.LogoutUserStrategy
import br.com.torlerel.flutter.strategies.UpdateUserImageStrategy
import br.com.torlerel.flutter.strategies.UpdateUserNameStrategy

/**
 * Each map key must equal the method name Flutter sends on this channel, or a call with that name
 * finds no strategy.
 */
class AccountFlutterChannel(
    override var context: Context,
    override val owner: Context? = null
) : BaseFlutterChannel(
    context, "torlerel.channel.account",
    mapOf(
        "update_user_name" to UpdateUserNameStrategy(),
        "update_user_image" to UpdateUserImageStrategy(),
        "user_log_out" to LogoutUserStrategy(),
    ),
    owner = owner,
) {
}
