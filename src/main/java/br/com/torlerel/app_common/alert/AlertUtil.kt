package br.com.torlerel.app_common.alert

import android.content.Context
import cn.pedant.SweetAlert.SweetAlertDialog

object AlertUtil {

    /**
     * An error dialog showing [message]; the caller adds its buttons and shows it. [context] must
     * be set by then (callers pass their fragment's or activity's context).
     */
    @JvmStatic
    fun getErrorAlert(context: Context?, message: String): SweetAlertDialog =
        SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
            .setContentText(message)
}
