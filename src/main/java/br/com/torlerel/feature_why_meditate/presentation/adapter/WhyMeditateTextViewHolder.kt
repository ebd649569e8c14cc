/*
 * Binds a text item by parsing its HTML fragment into a Spanned and setting it on the row's
 * content_text view.
 */
package br.com.torlerel.feature_why_meditate.presentation.adapter

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.torlerel.feature_why_meditate.R

class WhyMeditateTextViewHolder(private val contentView: View) :
    RecyclerView.ViewHolder(contentView) {

    private fun String.fromHtmlToSpannable(): Spanned {
        return when {
            // API 24 and above need an explicit parse mode; LEGACY keeps the block spacing of the
            // older one-argument call.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
            else -> Html.fromHtml(this)
        }
    }

    fun onBind(whyMeditateContent: WhyMeditateContent) {
        val textView = contentView.findViewById<TextView>(R.id.content_text)
        textView.text = whyMeditateContent.content.fromHtmlToSpannable()

    }
}
