/*
 * Builds a themed yes/no dialog with a title and a message through chained setters that each
 * return this helper and write straight into one inflated view. buildDialog installs that view
 * into the shared Dialog, while buildLoadDialog puts a separate loading layout on the same
 * instance. Each button runs the caller's action, then dismisses unless
 * shouldDismissAfterClick(false) was set.
 */
package br.com.torlerel.app_common.presentation.helper

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import br.com.torlerel.app_common.R

class DialogHelper(
    activity: Activity,
    ) {

    /**
     * Shared by both build methods, so calling buildLoadDialog after buildDialog replaces the
     * yes/no content on the same returned Dialog.
     */
    private val dialog = Dialog(activity, R.style.AppTheme2_DialogInfo)
    private val view: View =  View.inflate(activity, R.layout.dialog_design_common, null)
    private val viewLoad: View =  View.inflate(activity, R.layout.dialog_design_common_load, null)
    private var dismissWhenClicked = true

    fun setPositiveText(@StringRes stringRes: Int): DialogHelper {
        view.findViewById<Button>(R.id.btnDialogYes).setText(stringRes)
        return this
    }

    fun setNegativeText(@StringRes stringRes: Int): DialogHelper {
        view.findViewById<Button>(R.id.btnDialogNo).setText(stringRes)
        return this
    }

    fun setTitle(@StringRes stringRes: Int): DialogHelper {
        view.findViewById<TextView>(R.id.tvDialogTitle).setText(stringRes)
        return this
    }

    fun setDescription(@StringRes stringRes: Int): DialogHelper {
        view.findViewById<TextView>(R.id.tvDialogMessage).setText(stringRes)
        return this
    }

    /**
     * The action runs first; the dismiss flag is then read at click time, not when the action is
     * set.
     */
    fun setPositiveAction(action: () -> Unit): DialogHelper {
        view.findViewById<Button>(R.id.btnDialogYes).setOnClickListener {
            action()
            checkDismissDialog()
        }
        return this
    }

    fun setNegativeAction(action: () -> Unit): DialogHelper {
        view.findViewById<Button>(R.id.btnDialogNo).setOnClickListener {
            action()
            checkDismissDialog()
        }
        return this
    }

    fun shouldDismissAfterClick(dismiss: Boolean): DialogHelper {
        dismissWhenClicked = dismiss
        return this
    }

    fun buildDialog(): Dialog {
        dialog.setContentView(view)
        return dialog
    }

    fun buildLoadDialog(): Dialog {
        dialog.setContentView(viewLoad)
        return dialog
    }

    private fun checkDismissDialog() {
        if (dismissWhenClicked) dialog.dismiss()
    }
}
