/*
 * The sleep look is applied once the parent's onCreate has drawn the program: the description and
 * the status bar then take the sleep colour set. setData calls showDescription, and the override
 * here first shows the full text. After layout, a text of more than three lines is swapped for a
 * cut one that ends in a blue label, and tapping that label opens a dialog with the whole
 * description.
 */
package br.com.torlerel.activity

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import androidx.core.content.ContextCompat

import br.com.torlerel.R
import br.com.torlerel.flutter.strategies.ShowPrePlayerStrategy

/**
 * The sleep program ("sono"): the program screen in the sleep colours, whose description shows
 * its first lines with a "read more" that opens the whole text.
 */
class SleepProgramActivity : PracticeUniversalActivity() {

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Each colour string must be one that Color.parseColor accepts, or it throws and onCreate
        // fails.
        val colors = ShowPrePlayerStrategy().sleepColorSet()
        findViewById<TextView>(R.id.tvDescription).apply {
            setBackgroundColor(Color.parseColor(colors.backgroundColor))
            setTextColor(Color.parseColor(colors.titleColor))
        }
        window.statusBarColor = Color.parseColor(colors.statusBarColor)
    }

    override fun showDescription(description: String) {
        val tvDescription = findViewById<TextView>(R.id.tvDescription)
        tvDescription.text = description
        // The cut needs the laid-out lines, and only a text longer than three lines is cut.
        tvDescription.post {
            if (tvDescription.lineCount > 3) setReadMore(tvDescription, getString(R.string.sleep_read_more), description, this) {
                showInfoDialog(this, program()?.name_locale ?: "", description, 2, null)
            }
        }
    }

    fun setReadMore(
        tvCategoryDescription: TextView,
        readMore: String,
        longDescription: String,
        context: Context,
        callback: () -> Unit
    ) {
        tvCategoryDescription.text = longDescription
        tvCategoryDescription.maxLines = 3

        // Without a layout there are no line offsets, so the text stays whole, capped at three
        // lines, with no label.
        if (tvCategoryDescription.layout == null) return

        // This is the offset just past the last visible character of the third line (index 2). If
        // those lines hold 120 characters and the label string is 15 long, the kept text is the
        // first 105 characters.
        val lineEndIndex: Int = tvCategoryDescription.layout.getLineVisibleEnd(
            Math.max(
                2,
                0
            )
        )

        // Cut the text so the "read more" label fits in the visible lines
        val description = longDescription.substring(0, lineEndIndex - readMore.length)

        tvCategoryDescription.text = generateExpandableDescription(description, readMore, context)
        tvCategoryDescription.setOnClickListener {
            callback()
        }
    }

    private fun generateExpandableDescription(
        description: String,
        readMore: String,
        context: Context
    ): Spannable {
        // readMore is used as a format: the description fills its argument. The same format with
        // an empty argument is the label alone, and the blue span covers its first occurrence in
        // the full text.
        val str = String.format(readMore, description)
        val subStr = String.format(readMore, "")

        val sequence: CharSequence = str
        val ssBuilder = SpannableString(sequence)
        val readMoreFromResource = subStr
        ssBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue)),
            sequence.indexOf(readMoreFromResource),
            sequence.indexOf(readMoreFromResource) + readMoreFromResource.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ssBuilder
    }
}
