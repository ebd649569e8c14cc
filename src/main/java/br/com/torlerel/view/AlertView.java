package br.com.torlerel.view;

import android.app.Activity;
import android.content.Context;

import br.com.torlerel.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The app-wide "loading" alert shown while a request runs: one at a time, it cannot be cancelled
 * by the user and stays until closeLoadAlert.
 */
public class AlertView {

    private static SweetAlertDialog loadAlert;

    private AlertView() {
    }

    /**
     * Shows the loading alert over the given screen, replacing one still open. Nothing is shown
     * without a context or over an activity that is finishing.
     */
    public static void showLoadAlert(Context context) {
        closeLoadAlert();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        loadAlert = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(context.getString(R.string.alert_view_loading));
        loadAlert.setCancelable(false);
        loadAlert.show();
    }

    /**
     * Closes the loading alert if one is open; safe to call more than once.
     */
    public static void closeLoadAlert() {
        if (loadAlert == null) {
            return;
        }
        try {
            if (loadAlert.isShowing()) {
                loadAlert.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // The screen that showed it has already gone; its window took the alert with it.
        }
        loadAlert = null;
    }
}
