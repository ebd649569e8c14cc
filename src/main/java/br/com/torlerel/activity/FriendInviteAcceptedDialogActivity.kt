/*
 * Shows a notification dialog at most once, guarded by a stored boolean flag, and asks the Flutter
 * channel to refresh the invite-friends button's visibility. The activity finishes only when the
 * close view is tapped.
 */
package br.com.torlerel.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import br.com.torlerel.R
import br.com.torlerel.flutter.channels.MeditateFlutterChannel
import br.com.torlerel.helper.Util

class FriendInviteAcceptedDialogActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showSubscriptionWonAlert(this)
        MeditateFlutterChannel.updateInviteFriendsButtonVisibility()
    }

    private fun showSubscriptionWonAlert(context: Context) {
        if (isFinishing) return
        // If the flag is already set, no dialog appears and this code does not finish the
        // activity.
        if (Util.getBooleanFromUserDefaults(this, "sub_won_popup_show")) return
        val dialog = Dialog(context, R.style.AppTheme2_Dialog)
        val dialogView: View = View.inflate(this, R.layout.dialog_subscription_notification_alert, null)
        dialogView.findViewById<RelativeLayout>(R.id.ivClose).setOnClickListener {
            dialog.dismiss()
            this@FriendInviteAcceptedDialogActivity.finish()
        }
        dialog.setContentView(dialogView)
        // Back presses and outside taps won't dismiss it, so the close view is the only exit.
        dialog.setCancelable(false)
        try {
            dialog.show()
            // The flag is saved only after show() succeeds, so a failed show lets the dialog
            // appear next time.
            Util.saveBooleanToUserDefaults(
                this,
                "sub_won_popup_show",
                true
            )
        } catch (ignored: Exception) {
        }
    }
}
