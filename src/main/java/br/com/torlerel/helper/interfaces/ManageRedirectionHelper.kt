/*
 * Opens the share dialog when the redirect target contains the citations card's program name. A
 * screen extra on the Intent overwrites the shared Constants.REDIRECT_SCREEN, which is then
 * checked and cleared, so a value left there by an earlier call is also consumed once.
 */
package br.com.torlerel.helper.interfaces

import android.app.Activity
import android.content.Intent
import br.com.torlerel.activity.ShareDialogActivity
import br.com.torlerel.app_common.constants.NotificationsRedirection
import br.com.torlerel.util.Constants

object ManageRedirectionHelper {

    fun checkRedirectionCard(activity: Activity, intent: Intent?) {
        intent?.extras?.let {
            if (it.containsKey("screen")) {
                Constants.REDIRECT_SCREEN = it.getString("screen")
            }
        }

        if (Constants.REDIRECT_SCREEN.contains(NotificationsRedirection.CITATIONS_CARD.programName)) {
            Constants.REDIRECT_SCREEN = ""
            val shareIntent = Intent(activity, ShareDialogActivity::class.java)
            // The target was already cleared, so without a non-blank message the redirect is
            // dropped for good.
            if (intent?.extras?.getString("message").isNullOrBlank()) {
                return
            }
            intent?.extras?.let {
                shareIntent.putExtra("title",it.getString("title"))
                shareIntent.putExtra("message",it.getString("message"))
                shareIntent.putExtra("screen",it.getString("screen"))
                activity.startActivity(shareIntent)
            }
        }
    }
}
