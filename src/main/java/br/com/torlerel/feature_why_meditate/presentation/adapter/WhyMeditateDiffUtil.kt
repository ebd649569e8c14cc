package br.com.torlerel.feature_why_meditate.presentation.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Two pieces of content are the same item when type and content match; being data classes, that
 * is also when their contents are the same.
 */
class WhyMeditateDiffUtil : DiffUtil.ItemCallback<WhyMeditateContent>() {

    override fun areItemsTheSame(oldItem: WhyMeditateContent, newItem: WhyMeditateContent): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: WhyMeditateContent, newItem: WhyMeditateContent): Boolean =
        oldItem == newItem
}
