/*
 * Builds a themed dialog offering an ads-on option, a premium option and a not-now option,
 * configured through chained setters that each return this same helper. The setters write straight
 * into one inflated view, so they can be called in any order, before or after buildDialog.
 * buildDialog then installs that view into the single Dialog. Each click handler runs the caller's
 * action first and then dismisses, unless shouldDismissAfterClick(false) was set.
 */
package br.com.torlerel.app_common.presentation.helper

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import br.com.torlerel.app_common.R

class DialogAdsHelper(
    activity: Activity,
) {

    /**
     * One Dialog backs both buildDialog and buildLoadDialog, so whichever is called last decides
     * its content, and both return the same instance.
     */
    private val dialog = Dialog(activity, R.style.AppTheme2_DialogInfo)
    private val view: View =  View.inflate(activity, R.layout.dialog_design_ads, null)
    private val viewLoad: View =  View.inflate(activity, R.layout.dialog_design_common_load, null)
    private var dismissWhenClicked = true

    fun setOptionsAdsOnText(@StringRes stringRes: Int): DialogAdsHelper {
        view.findViewById<Button>(R.id.btnDialogOptionsAdsOn).setText(stringRes)
        return this
    }

    fun setBePremiumText(@StringRes stringRes: Int): DialogAdsHelper {
        view.findViewById<Button>(R.id.btnDialogBePremium).setText(stringRes)
        return this
    }

    fun setNotNowText(@StringRes stringRes: Int): DialogAdsHelper {
        view.findViewById<TextView>(R.id.notNowTextView).setText(stringRes)
        return this
    }

    fun setDescription(@StringRes stringRes: Int): DialogAdsHelper {
        view.findViewById<TextView>(R.id.dialogMessageTextView).setText(stringRes)
        return this
    }

    /**
     * The action runs before the dismiss check, so it still sees the dialog showing.
     */
    fun setOptionsAdsOnAction(action: () -> Unit): DialogAdsHelper {
        view.findViewById<Button>(R.id.btnDialogOptionsAdsOn).setOnClickListener {
            action()
            checkDismissDialog()
        }
        return this
    }

    fun setBePremiumAction(action: () -> Unit): DialogAdsHelper {
        view.findViewById<Button>(R.id.btnDialogBePremium).setOnClickListener {
            action()
            checkDismissDialog()
        }
        return this
    }

    fun setNotNowAction(action: () -> Unit): DialogAdsHelper {
        view.findViewById<TextView>(R.id.notNowTextView).setOnClickListener {
            action()
            checkDismissDialog()
        }
        return this
    }

    fun setDialogTopImageView(drawable: Drawable): DialogAdsHelper {
        view.findViewById<ImageView>(R.id.dialogTopImageView).setImageDrawable(drawable)
        return this
    }

    fun setDialogCloseImageView(drawable: Drawable): DialogAdsHelper {
        view.findViewById<ImageView>(R.id.closeDialogImageView).setImageDrawable(drawable)
        return this
    }

    /**
     * Passing false changes nothing rather than hiding the premium option. Combined with
     * shouldShowNotNowOption, the later call wins: premium(true) then notNow(true) leaves only
     * not-now visible, with close and premium gone.
     */
    fun shouldShowPremiumOption(should: Boolean): DialogAdsHelper {
        val btnBePremium = view.findViewById<Button>(R.id.btnDialogBePremium)
        val btnNotNow = view.findViewById<TextView>(R.id.notNowTextView)
        val closeBtn = view.findViewById<ImageView>(R.id.closeDialogImageView)
        if (should) {
            btnBePremium.visibility = View.VISIBLE
            closeBtn.visibility = View.VISIBLE
            btnNotNow.visibility = View.GONE
        }
        return this
    }

    /**
     * Mirror of shouldShowPremiumOption; false leaves the current visibility untouched.
     */
    fun shouldShowNotNowOption(should: Boolean): DialogAdsHelper {
        val btnNotNow = view.findViewById<TextView>(R.id.notNowTextView)
        val closeBtn = view.findViewById<ImageView>(R.id.closeDialogImageView)
        val btnPremium = view.findViewById<Button>(R.id.btnDialogBePremium)
        if (should) {
            btnNotNow.visibility = View.VISIBLE
            closeBtn.visibility = View.GONE
            btnPremium.visibility = View.GONE
        }
        return this
    }

    /**
     * Only stored here; checkDismissDialog reads it on each click, so it also applies to actions
     * set earlier.
     */
    fun shouldDismissAfterClick(dismiss: Boolean): DialogAdsHelper {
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
