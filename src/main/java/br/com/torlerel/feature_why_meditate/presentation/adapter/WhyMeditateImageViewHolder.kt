/*
 * Binds an image item by loading its URL with Glide into the row's content_image view, and caches
 * both source and transformed images on disk.
 */
package br.com.torlerel.feature_why_meditate.presentation.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import br.com.torlerel.feature_why_meditate.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class WhyMeditateImageViewHolder(private val contentView: View) :
    RecyclerView.ViewHolder(contentView) {

    fun onBind(whyMeditateContent: WhyMeditateContent) {

        val imageView = contentView.findViewById<ImageView>(R.id.content_image)
        val requestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)

        // Glide.with(contentView) ties the request to that view's lifecycle, and into replaces any
        // earlier request on the same ImageView when the row is recycled.
        Glide.with(contentView)
            .applyDefaultRequestOptions(requestOptions)
            .load(whyMeditateContent.content)
            .into(imageView)
    }
}
