package br.com.torlerel.util;

import android.app.Activity;
import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Builds the app's alert dialogs. The caller adds the buttons and shows the dialog.
 */
public class AlertUtil {

    private AlertUtil() {
    }

    /**
     * An error dialog (SweetAlert's red cross) with the message as its text, not shown yet. Null
     * when there is no window to show it in: no context, or an activity that is finishing.
     */
    public static SweetAlertDialog getErrorAlert(Context context, String message) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        return new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(message);
    }
}
