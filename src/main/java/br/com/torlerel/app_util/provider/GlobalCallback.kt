package br.com.torlerel.app_util.provider

import android.content.Intent

/**
 * Ways back into the app for feature modules, which cannot name the app's classes.
 */
object GlobalCallback {

    private const val APP_PACKAGE = "br.com.torlerel"
    private const val MAIN_ACTIVITY = "br.com.torlerel.activity.MainActivity"

    /**
     * Opens the main screen as the root of a fresh task; a new Intent on each read.
     */
    val mainActivityIntent: Intent
        get() = Intent()
            .setClassName(APP_PACKAGE, MAIN_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
}
