/*
 * Shows one sound's detail page inside a pager. newInstance packs the sound and the premium flag
 * into the arguments and hands over the controller callback, and onViewCreated reads them back
 * before setupScreen and setupScreenActions fill and wire the views. A cached image from the
 * shared RelaxingEnvironmentHelper.loadedImages list is shown first while Glide loads the sound's
 * big image. On success, the big image replaces the cached one and the background animation
 * starts. Tapping the background toggles the overlay and texts only for sounds the user may play,
 * then notifies the callback.
 */
package br.com.torlerel.feature_relaxing_environment.details.presentation

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.app_util.extensionFunction.hideWithAnimation
import br.com.torlerel.app_util.extensionFunction.showWithAnimation
import br.com.torlerel.app_util.extensionFunction.visible
import br.com.torlerel.feature_relaxing_environment.R
import br.com.torlerel.feature_relaxing_environment.databinding.FragmentRelaxingEnvironmentPageDetailsBinding
import br.com.torlerel.feature_relaxing_environment.main.presentation.model.RelaxingEnvironmentMainSoundsUiModel
import br.com.torlerel.feature_relaxing_environment.shared.RelaxingEnvironmentHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class RelaxingEnvironmentDetailsPageFragment : BaseFragment() {

    companion object {
        private const val SOUND_KEY = "soundKey"
        private const val PREMIUM_USER_KEY = "premiumUserKey"

        /**
         * Only the sound and the premium flag go into the arguments Bundle; the callback is
         * assigned straight to the instance field, so it exists only on the object this method
         * builds.
         */
        fun newInstance(
            relaxingEnvironmentMainSoundsUiModel: RelaxingEnvironmentMainSoundsUiModel,
            userIsPremium: Boolean,
            onShowOrHideControllerCallback: () -> Unit,
        ): RelaxingEnvironmentDetailsPageFragment {
            val fragment = RelaxingEnvironmentDetailsPageFragment()
            val args = bundleOf(
                SOUND_KEY to relaxingEnvironmentMainSoundsUiModel,
                PREMIUM_USER_KEY to userIsPremium
            )
            fragment.arguments = args
            fragment.onShowOrHideControllerCallback = onShowOrHideControllerCallback
            return fragment
        }
    }

    /**
     * Each construction replaces the shared list with an empty one, so loadPrimaryImage only finds
     * entries added after this page was created.
     */
    init {
        RelaxingEnvironmentHelper.loadedImages = arrayListOf()
    }

    /**
     * Inflated once on first access and reused, so onCreateView returns the same root every time
     * it runs.
     */
    private val binding: FragmentRelaxingEnvironmentPageDetailsBinding by lazy {
        FragmentRelaxingEnvironmentPageDetailsBinding.inflate(layoutInflater)
    }

    /**
     * Tracks whether the overlay, name and description are visible; it starts true and flips on
     * each permitted tap.
     */
    private var isShowing = true
    private var userIsPremium = false
    lateinit var sound: RelaxingEnvironmentMainSoundsUiModel
    private lateinit var onShowOrHideControllerCallback: () -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertions throw if the arguments were never set; newInstance always sets
        // both keys.
        userIsPremium = arguments?.getBoolean(PREMIUM_USER_KEY)!!
        sound = arguments?.getParcelable(SOUND_KEY)!!
        setupScreen()
        setupScreenActions()
    }

    /**
     * Brings the dark overlay back when the page leaves the foreground, using the same 0.3f
     * argument as the tap handler.
     */
    override fun onPause() {
        super.onPause()
        binding.run {
            vBlackBackground.showWithAnimation(0.3f)
        }
    }

    private fun setupScreen() {
        binding.run {
            ivBackground.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.app_black
                )
            )

            // The cached image is set before the big image request, so something is on screen
            // while that request loads.
            loadPrimaryImage(ivPrimaryBackground, sound)
            loadMainImage(this, sound)

            tvName.text = sound.name
            tvName.setCompoundDrawablesWithIntrinsicBounds(
                addLockIfUserIsNotPremium(sound.isPremium, userIsPremium), 0, 0, 0
            )
            tvDescription.text = sound.description
        }
    }

    private fun loadPrimaryImage(ivPrimaryBackground: ImageView, sound: RelaxingEnvironmentMainSoundsUiModel) {
        // Finds the entry whose first element equals the sound id as a string, so id 7 matches
        // "7". With no match nothing is loaded, and the view keeps its current content.
        val primaryBackground = RelaxingEnvironmentHelper.loadedImages.firstOrNull {
            it.first == sound.id.toString()
        }
        primaryBackground?.second?.let {
            Glide.with(ivPrimaryBackground.context)
                .load(it)
                .into(ivPrimaryBackground)
        }
    }

    private fun loadMainImage(
        binding: FragmentRelaxingEnvironmentPageDetailsBinding,
        sound: RelaxingEnvironmentMainSoundsUiModel
    ) {

        Glide.with(binding.ivBackground.context)
            .load(sound.bigImage)
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide handle the failure its usual way; the primary
                // background stays visible because only onResourceReady hides it.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Swaps the cached image for the container holding the loaded big image, then
                    // starts that container's animation.
                    binding.run {
                        ivPrimaryBackground.gone()
                        backgroundContainer.visible()
                        // Swallows touches so only the animation scrolls the container
                        backgroundContainer.setOnTouchListener { _, _ -> true }
                        RelaxingEnvironmentDetailsPageAnimationControl.startAnimation(backgroundContainer)
                    }
                    // Returning false lets Glide still place the drawable into ivBackground.
                    return false
                }
            })
            .into(binding.ivBackground)
    }

    private fun setupScreenActions() {
        // Taps on locked premium sounds do nothing, so neither the toggle nor the callback runs.
        binding.vBackground.setOnClickListener {
            if (userCanPlaySound(sound.isPremium)) {
                binding.run {
                    if (isShowing) {
                        vBlackBackground.hideWithAnimation()
                        tvName.hideWithAnimation()
                        tvDescription.hideWithAnimation()
                        isShowing = false
                    } else {
                        vBlackBackground.showWithAnimation(0.3f)
                        tvName.showWithAnimation()
                        tvDescription.showWithAnimation()
                        isShowing = true
                    }
                }
                // Runs after isShowing has flipped, once per permitted tap.
                onShowOrHideControllerCallback()
            }
        }
    }

    /**
     * Returns the lock drawable only for a premium sound viewed by a non-premium user; otherwise
     * it returns 0, which leaves tvName with no start drawable.
     */
    private fun addLockIfUserIsNotPremium(itemIsPremium: Boolean, userIsPremium: Boolean): Int =
        when {
            itemIsPremium && !userIsPremium -> R.drawable.relaxing_environment_ic_premium
            else -> 0
        }

    /**
     * True for free sounds, or for any sound when the user is premium; false only for a premium
     * sound and a non-premium user.
     */
    private fun userCanPlaySound(itemIsPremium: Boolean): Boolean = !itemIsPremium || userIsPremium

}
