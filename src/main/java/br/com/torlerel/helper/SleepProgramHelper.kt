package br.com.torlerel.helper

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import androidx.core.content.ContextCompat

import br.com.torlerel.R

class SleepProgramHelper : BaseActivity() {
    fun setReadMore(
        tvCategoryDescription: TextView,
        readMore: String,
        longDescription: String,
        context: Context,
        callback: () -> Unit
    ) {
        tvCategoryDescription.text = longDescription
        tvCategoryDescription.maxLines = 3

        if (tvCategoryDescription.layout == null) return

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
