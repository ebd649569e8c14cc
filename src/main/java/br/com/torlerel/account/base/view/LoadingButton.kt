/*
 * A FrameLayout that stacks a centred text label and a centred spinner; showLoading and
 * hideLoading swap which of the two is shown, while the label keeps its place in the layout.
 */
package br.com.torlerel.account.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The account screens' button: its label (android:text) while idle, a spinner in its place while
 * the request it started runs.
 */
class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val label = TextView(context)
    private val progress = ProgressBar(context)

    init {
        // The attribute ids in ascending order, as obtainStyledAttributes requires.
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textColor, android.R.attr.text))
        // Index 1 is android:text and index 0 android:textColor, following the sorted array; with
        // no colour set, the TextView keeps its default.
        label.text = attributes.getText(1)
        attributes.getColorStateList(0)?.let { label.setTextColor(it) }
        attributes.recycle()
        label.gravity = Gravity.CENTER
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        progress.visibility = View.GONE
        // 24 dp turned into pixels, e.g. 48 px at density 2.0; toInt drops any fraction.
        val spinner = (SPINNER_DP * resources.displayMetrics.density).toInt()
        addView(progress, LayoutParams(spinner, spinner, Gravity.CENTER))
        // A FrameLayout takes no taps or focus by default, so the button turns both on itself.
        isClickable = true
        isFocusable = true
    }

    fun showLoading() {
        // INVISIBLE rather than GONE keeps the label's space, so the button keeps its size while
        // the spinner shows.
        label.visibility = View.INVISIBLE
        progress.visibility = View.VISIBLE
    }

    fun hideLoading() {
        progress.visibility = View.GONE
        label.visibility = View.VISIBLE
    }

    private companion object {
        const val SPINNER_DP = 24
    }
}
