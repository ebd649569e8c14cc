package br.com.torlerel.extensionFunctions

import android.app.Activity
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Activity.setStatusBarColor(@ColorRes colorRes: Int) {
    window.statusBarColor = ContextCompat.getColor(this, colorRes)
}

/**
 * Leaves full screen, so the status bar shows again.
 */
fun Activity.setWindowedScreen() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}
