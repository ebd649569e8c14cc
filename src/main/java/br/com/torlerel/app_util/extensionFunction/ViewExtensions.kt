package br.com.torlerel.app_util.extensionFunction

import android.os.SystemClock
import android.view.View

/** Shortest time between two clicks that setSafeOnClickListener lets through. */
private const val SAFE_CLICK_INTERVAL_MS = 1000L
private const val FADE_DURATION_MS = 300L

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Makes the view visible and fades it in up to [alpha].
 */
fun View.showWithAnimation(alpha: Float = 1f) {
    animate().cancel()
    if (visibility != View.VISIBLE) {
        this.alpha = 0f
        visible()
    }
    animate().alpha(alpha).setDuration(FADE_DURATION_MS).setListener(null)
}

/**
 * Fades the view out, then removes it from the layout.
 */
fun View.hideWithAnimation() {
    animate().cancel()
    animate().alpha(0f).setDuration(FADE_DURATION_MS).withEndAction { gone() }
}

/**
 * Like setOnClickListener, but a click that follows the previous accepted one too closely (a
 * double tap) is ignored.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= SAFE_CLICK_INTERVAL_MS) {
            lastClickTime = now
            onSafeClick(view)
        }
    }
}
