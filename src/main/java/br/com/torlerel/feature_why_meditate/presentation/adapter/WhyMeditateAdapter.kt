/*
 * Shows WhyMeditateContent items in a RecyclerView, with an image row or a text row for each item.
 * The item count, the view type and the binding all read the list passed to the constructor, not a
 * list submitted to ListAdapter. The view type is the content type's ordinal, and
 * onCreateViewHolder maps it back to a holder.
 */
package br.com.torlerel.feature_why_meditate.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import br.com.torlerel.feature_why_meditate.R

class WhyMeditateAdapter(private val whyMeditateContentList: List<WhyMeditateContent>) :
    ListAdapter<WhyMeditateContent, RecyclerView.ViewHolder>(WhyMeditateDiffUtil()) {

    private fun createImageContentViewHolder(parent: ViewGroup): WhyMeditateImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_image_content, parent, false)
        return WhyMeditateImageViewHolder(contentView = view)
    }

    private fun createTextContentViewHolder(parent: ViewGroup): WhyMeditateTextViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_text_content, parent, false)
        return WhyMeditateTextViewHolder(contentView = view)
    }


    override fun getItemCount(): Int {
        return whyMeditateContentList.size
    }

    override fun getItemViewType(position: Int): Int {
        // This depends on enum ordinals, so reordering WhyMeditateContentType changes these ids;
        // onCreateViewHolder compares against the same ordinal.
        return whyMeditateContentList[position].contentType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = whyMeditateContentList[position]

        if (holder is WhyMeditateImageViewHolder) {
            holder.onBind(whyMeditateContent = item)
        } else if (holder is WhyMeditateTextViewHolder) {
            holder.onBind(whyMeditateContent = item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than IMAGE gets a text row.
        return if (viewType == WhyMeditateContentType.IMAGE.ordinal) {
            createImageContentViewHolder(parent)
        } else {
            createTextContentViewHolder(parent)
        }
    }

}
