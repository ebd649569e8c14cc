/*
 * Shows a Material bottom sheet with a purchase message and sends the user toward checkout. The
 * one method inflates the layout into a new dialog, clears the background of the sheet's container
 * and wires the views. The close icon only dismisses. Tapping the message text or the subscribe
 * button dismisses, calls the listener's onSubscribe and then the injected helper's goToCheckout.
 */
package br.com.torlerel.app_common.presentation.bottomSheet

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import br.com.torlerel.app_common.R
import br.com.torlerel.app_common.base.BaseFragment
import org.koin.android.ext.android.inject

class BottomSheetDialog : BaseFragment() {


    fun showBottomSheetDialogFragment(activity: FragmentActivity, msg: String?, listener: BottomSheetDialogListener?) {

        // Koin's inject is lazy, so the helper is resolved only when a subscribe tap first reads
        // it, not when the sheet opens.
        val helper: CommonInterfaceHelper by inject()

        // A finishing activity gets no sheet, and the listener is never called.
        if (activity.isFinishing) {
            return
        }

        val customDialogView: View = activity.layoutInflater.inflate(
            R.layout.bottom_sheet_dialog,
            null
        )

        val bottomSheetDialog = com.google.android.material.bottomsheet.BottomSheetDialog(activity)
        bottomSheetDialog.setContentView(customDialogView)

        (customDialogView.parent as View).setBackgroundColor(
            ContextCompat.getColor(activity.applicationContext, R.color.transparent)
        )

        val bottomSheetBehavior = (customDialogView.parent as View).layoutParams as CoordinatorLayout.LayoutParams

        (customDialogView.parent as View).layoutParams = bottomSheetBehavior

        // Fires on back press or an outside tap. The close icon's dismiss() does not trigger it,
        // so onCancel is not reported there.
        bottomSheetDialog.setOnCancelListener {
            listener?.onCancel()
        }

        val tvPurchaseText: TextView = customDialogView.findViewById(R.id.tvPurchaseText)
        tvPurchaseText.text = msg
        val closeButton: ImageView = customDialogView.findViewById(R.id.closeButton)
        val btnSubscribeNow: Button = customDialogView.findViewById(R.id.btnSubscribeNow)

        closeButton.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        tvPurchaseText.setOnClickListener {
            bottomSheetDialog.dismiss()
            listener?.onSubscribe()
            helper.goToCheckout(activity)
        }

        btnSubscribeNow.setOnClickListener {
            bottomSheetDialog.dismiss()
            listener?.onSubscribe()
            helper.goToCheckout(activity)
        }

        if (!activity.isFinishing) {
            bottomSheetDialog.show()
        }

    }

}
