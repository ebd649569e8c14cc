/*
 * Shows a list of sound items as rows. Each row gets a Glide image resized to 800x400, a "new"
 * badge, the name with a lock icon when the item is premium and the user is not, and a click
 * handler that reports the row position. Each successful image load is counted, and its drawable
 * is stored with the item id in RelaxingEnvironmentHelper.loadedImages, which the init block
 * resets. When the count equals items.size, hideLoadingCallback fires. Set items, onClickCallback
 * and hideLoadingCallback before the RecyclerView binds rows.
 */
package br.com.torlerel.feature_relaxing_environment.main.presentation

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.app_util.extensionFunction.setSafeOnClickListener
import br.com.torlerel.feature_relaxing_environment.R
import br.com.torlerel.feature_relaxing_environment.databinding.FragmentRelaxingEnvironmentMainItemBinding
import br.com.torlerel.feature_relaxing_environment.main.presentation.model.RelaxingEnvironmentMainSoundsUiModel
import br.com.torlerel.feature_relaxing_environment.shared.RelaxingEnvironmentHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class RelaxingEnvironmentMainAdapter : RecyclerView.Adapter<RelaxingEnvironmentMainAdapter.ViewHolder>() {
    lateinit var items: List<RelaxingEnvironmentMainSoundsUiModel>
    /**
     * Only onResourceReady increments this; a failed load leaves it unchanged.
     */
    internal var loadedImagesCount = 0
    lateinit var onClickCallback: (position: Int) -> Unit
    lateinit var hideLoadingCallback: () -> Unit
    /**
     * Defaults to true, so no lock icon appears until a caller sets this to false.
     */
    var userIsPremium = true

    init {
        // Replaces the shared list, so cached drawables from a previous adapter instance are
        // dropped.
        RelaxingEnvironmentHelper.loadedImages = arrayListOf()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FragmentRelaxingEnvironmentMainItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(private val binding: FragmentRelaxingEnvironmentMainItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(sound: RelaxingEnvironmentMainSoundsUiModel, position: Int) {
            with(binding) {
                loadImage(ivImage, sound, position)
                tvNew.visibility = if (sound.isNew) View.VISIBLE else View.GONE
                tvName.text = sound.name
                tvName.setCompoundDrawablesWithIntrinsicBounds(
                    addLockIfUserIsNotPremium(sound),
                    0,
                    0,
                    0
                )

                root.setSafeOnClickListener {
                    // The bound position is captured here and passed to the callback when the row
                    // is clicked.
                    onClickCallback.invoke(position)
                }
            }
        }

        private fun loadImage(
            ivImage: ImageView,
            sound: RelaxingEnvironmentMainSoundsUiModel,
            position: Int
        ) = Glide.with(ivImage.context)
            .load(sound.image)
            .override(IMAGE_WIDTH_RESIZE, IMAGE_HEIGHT_RESIZE)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide continue its normal failure handling on the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    loadedImagesCount++

                    if (resource != null) {
                        // Keyed by the item id as a string, looked up through the position
                        // captured at bind time.
                        RelaxingEnvironmentHelper.loadedImages.add(Pair(items[position].id.toString(), resource))
                    }

                    // Uses an exact equality check, so this fires once the count reaches the list
                    // size, e.g. on the 5th ready image of 5 items.
                    if (loadedImagesCount == items.size) hideLoadingCallback()
                    // Returning false lets Glide still set the drawable into ivImage.
                    return false
                }
            }).into(ivImage)

        private fun addLockIfUserIsNotPremium(sound: RelaxingEnvironmentMainSoundsUiModel) =
            if (sound.isPremium && !userIsPremium) R.drawable.relaxing_environment_ic_premium else 0
    }

    private companion object {
        const val IMAGE_WIDTH_RESIZE = 800
        const val IMAGE_HEIGHT_RESIZE = 400
    }
}
