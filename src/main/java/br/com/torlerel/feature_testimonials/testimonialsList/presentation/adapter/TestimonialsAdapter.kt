/*
 * Shows a fixed list of testimonials, one testimonial_item row each. onCreateViewHolder inflates a
 * row, and onBindViewHolder hands the item at that position to the holder's bind. bind fills the
 * user fields, loads images with Glide and shows either the text or the video picture by type. The
 * list is given once and never changed here.
 */
package br.com.torlerel.feature_testimonials.testimonialsList.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.R
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.app_util.extensionFunction.visible
import br.com.torlerel.feature_testimonials.testimonialsList.presentation.model.TestimonialType
import br.com.torlerel.feature_testimonials.testimonialsList.presentation.model.TestimonialUiModel
import com.bumptech.glide.Glide

/**
 * One row per testimonial: who wrote it, then its text, or for a video testimonial the video's
 * picture.
 */
class TestimonialsAdapter(private val testimonials: List<TestimonialUiModel>) :
    RecyclerView.Adapter<TestimonialsAdapter.TestimonialViewHolder>() {

    /**
     * Looks its views up by id on every bind instead of keeping them in fields.
     */
    class TestimonialViewHolder(private val itemLayout: View) : RecyclerView.ViewHolder(itemLayout) {

        fun bind(testimonial: TestimonialUiModel) {
            itemLayout.findViewById<TextView>(R.id.testimonialUserName).text = testimonial.userName
            itemLayout.findViewById<TextView>(R.id.testimonialUserInfo).text = testimonial.userInfo
            // Glide ties the load to the row view, and a new into on the same ImageView replaces
            // the request left from the row's earlier use.
            Glide.with(itemLayout).load(testimonial.userImage)
                .into(itemLayout.findViewById<ImageView>(R.id.testimonialUserImage))

            val text = itemLayout.findViewById<TextView>(R.id.testimonialUserText)
            val videoImage = itemLayout.findViewById<ImageView>(R.id.testimonialVideoImage)
            // Each branch sets both views' visibility because rows are reused: a row last bound to
            // a video and then to a text would otherwise still show the video picture.
            when (testimonial.type) {
                TestimonialType.Text -> {
                    text.text = testimonial.userText
                    text.visible()
                    videoImage.gone()
                }
                TestimonialType.Video -> {
                    Glide.with(itemLayout).load(testimonial.videoImage).into(videoImage)
                    videoImage.visible()
                    text.gone()
                }
            }
        }
    }

    /**
     * Inflated with the parent for layout params but not attached, since RecyclerView attaches
     * rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestimonialViewHolder =
        TestimonialViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.testimonial_item, parent, false)
        )

    override fun onBindViewHolder(holder: TestimonialViewHolder, position: Int) {
        holder.bind(testimonials[position])
    }

    override fun getItemCount(): Int = testimonials.size
}
