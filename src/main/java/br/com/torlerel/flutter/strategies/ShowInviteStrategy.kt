/*
 * Launches InviteFriendsActivity from the given context and ignores the arguments; no result call
 * is made.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import android.content.Intent
import br.com.torlerel.activity.InviteFriendsActivity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel

class ShowInviteStrategy : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        context.startActivity(Intent(context, InviteFriendsActivity::class.java))
    }
}
