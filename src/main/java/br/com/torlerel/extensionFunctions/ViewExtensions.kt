/*
 * View helpers for the app's screens. visible() and gone() pass through to the shared app_util
 * extensions, enable() and disable() flip isEnabled, and hideKeyboard() closes the soft keyboard.
 */
package br.com.torlerel.extensionFunctions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import br.com.torlerel.app_util.extensionFunction.gone as goneView
import br.com.torlerel.app_util.extensionFunction.visible as visibleView

fun View.visible() = visibleView()

fun View.gone() = goneView()

/** Visible when [condition] holds, gone otherwise. */
fun View.visibleIf(condition: Boolean) = if (condition) visible() else gone()

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

/** Closes the soft keyboard opened for this view's window. */
fun View.hideKeyboard() {
    // The safe cast leaves nothing to call when the service is missing, instead of throwing.
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
}
