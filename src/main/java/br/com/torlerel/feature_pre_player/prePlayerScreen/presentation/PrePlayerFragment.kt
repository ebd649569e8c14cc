/*
 * Builds the pre-player screen from the practice the helper supplies, in a fixed order in
 * onViewCreated: header, optional colour set, guides, favourite heart, free-tier views, then
 * buttons. All account state (premium, partner, ads, favourite, saved guide) is read and written
 * through PrePlayerViewModelHelperProvider, which wraps the injected helper. The activity-scoped
 * PrePlayerViewModel links this screen to the options sheet: the guide chosen here is pushed into
 * it, and favourite changes made there come back through its favouriteLiveData. Starting a
 * practice, optionally after an introduction dialog, is also handed to the provider.
 */
package br.com.torlerel.feature_pre_player.prePlayerScreen.presentation

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_common.domain.models.ColorSetModel
import br.com.torlerel.app_common.domain.models.PracticeDetailModel
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.app_util.extensionFunction.visible
import br.com.torlerel.feature_pre_player.PrePlayerViewModel
import br.com.torlerel.feature_pre_player.R
import br.com.torlerel.feature_pre_player.databinding.DialogPracticeOrIntroductionBinding
import br.com.torlerel.feature_pre_player.databinding.FragmentPrePlayerBinding
import br.com.torlerel.feature_pre_player.descriptionScreen.presentation.DescriptionFragment
import br.com.torlerel.feature_pre_player.prePlayerScreen.PrePlayerInterfaceHelper
import br.com.torlerel.feature_pre_player.prePlayerScreen.constants.PrePlayerConstants
import br.com.torlerel.feature_pre_player.prePlayerScreen.constants.PrePlayerConstants.PREMIUM_PRACTICE
import br.com.torlerel.feature_pre_player.prePlayerScreen.constants.PrePlayerConstants.SEPARATOR_DOT
import org.koin.android.ext.android.inject

/**
 * The pre-player, first screen of PrePlayerActivity: the practice's title and description, the
 * choice of guide (kept per practice), the options sheet (favourite, download) and the start
 * button. The practice and everything account-related come from [PrePlayerInterfaceHelper]; a
 * program's colour set (the sleep program) switches the screen to its colours.
 */
class PrePlayerFragment : BaseFragment() {

    private lateinit var viewBinding: FragmentPrePlayerBinding

    /**
     * Scoped to the activity rather than this fragment, so any fragment of the same activity that
     * asks for it gets this same instance.
     */
    private val viewModel: PrePlayerViewModel by activityViewModels()

    private val helper: PrePlayerInterfaceHelper by inject()
    /**
     * Built on first use from the injected helper.
     */
    private val viewModelHelperProvider by lazy { PrePlayerViewModelHelperProvider(helper) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        viewBinding = FragmentPrePlayerBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once here; every later step works on this same practice object.
        val practice = helper.getPracticeDetail()
        setHeader(practice)
        // Applied only when the helper returns a colour set; otherwise the layout's default
        // toolbar and colours stay.
        helper.getColorSet()?.let { setColorSet(it) }
        setVoiceOptions(practice)
        setFavorite()
        setFreeTierViews(practice)
        setButtons(practice)
    }

    private fun setHeader(practice: PracticeDetailModel) = with(viewBinding) {
        // Both toolbars get the close action because setColorSet decides which of them is shown.
        listOf(prePlayerToolbar.leftIcon, prePlayerToolbarBlue.leftIcon).forEach {
            it.setImageResource(R.drawable.ic_close_action_bar)
            it.setOnClickListener { activity?.onBackPressed() }
        }
        prePlayerTitle.text = practice.name
        // Joins the program name and the duration with the dot separator, skipping blank parts:
        // "Calm" and "10" give "Calm", the separator, then "10 min"; a blank name leaves only "10
        // min".
        prePlayerSubTitle.text = listOfNotNull(
            helper.getPracticeName().takeIf { it.isNotBlank() },
            practice.duration?.takeIf { it.isNotBlank() }?.let { "$it min" }
        ).joinToString(SEPARATOR_DOT)
        prePlayerDescriptionTextView.text = practice.description
        descriptionLayout.setOnClickListener { openDescription(practice) }
    }

    private fun setColorSet(colorSet: ColorSetModel) = with(viewBinding) {
        // Color.parseColor throws IllegalArgumentException on malformed text, so every colour in
        // the set must be a valid colour string such as "#RRGGBB".
        activity?.window?.statusBarColor = Color.parseColor(colorSet.statusBarColor)
        prePlayerContainer.setBackgroundColor(Color.parseColor(colorSet.backgroundColor))
        // Swaps to the blue toolbar and divider, whose close icon setHeader has already wired.
        prePlayerToolbar.root.gone()
        prePlayerToolbarBlue.root.visible()
        frameDivider.gone()
        frameDividerBlue.visible()
        prePlayerTitle.setTextColor(Color.parseColor(colorSet.titleColor))
        prePlayerSubTitle.setTextColor(Color.parseColor(colorSet.secondaryTextColor))
        prePlayerDescriptionTextView.setTextColor(Color.parseColor(colorSet.primaryTextColor))
        prePlayerGuideTitle.setTextColor(Color.parseColor(colorSet.titleColor))
        prePlayerStartButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorSet.primaryColor))
    }

    /**
     * One to three guides share a row; the one kept for this practice starts selected, and a new
     * choice is saved and shared with the options sheet.
     */
    private fun setVoiceOptions(practice: PracticeDetailModel) = with(viewBinding) {
        val voiceOptions = practice.voiceOptions.orEmpty()
        // With no guides, the title and list are hidden and no guide is pushed to the view model.
        if (voiceOptions.isEmpty()) {
            prePlayerGuideTitle.gone()
            prePlayerRecycler.gone()
            return@with
        }
        val context = requireContext()
        val colorSet = helper.getColorSet()
        val selectedColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.selected_text_color))
        // Unselected guides take the colour set's secondary text colour when there is one, else
        // the default gray.
        val unselectedColor = colorSet?.let { ColorStateList.valueOf(Color.parseColor(it.secondaryTextColor)) }
            ?: ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_gray_2))
        // The guide saved for this practice, or null when none was chosen. It reaches the view
        // model before the list is drawn, so the options sheet has it even without a tap.
        val voiceSelected = viewModelHelperProvider.selectedVoiceProvider(context)
        voiceSelected?.let { viewModel.setVoiceSelectedData(it) }
        // The span count follows the guide count: one and two map to their own constants, and
        // three or more all use the triple constant.
        prePlayerRecycler.layoutManager = GridLayoutManager(
            context,
            when (voiceOptions.size) {
                1 -> PrePlayerConstants.SINGLE_ROLL
                2 -> PrePlayerConstants.DOUBLE_ROLL
                else -> PrePlayerConstants.TRIPLE_ROLL
            }
        )
        // The last flag tells the adapter a colour set is active. A tap both saves the guide for
        // this practice and updates the view model.
        prePlayerRecycler.adapter = PrePlayerAdapter(
            voiceOptions,
            context,
            selectedColor,
            unselectedColor,
            voiceSelected?.name,
            colorSet != null
        ) { item ->
            viewModelHelperProvider.setSelectedVoice(context, item)
            viewModel.setVoiceSelectedData(item)
        }
    }

    /**
     * The heart shows while the practice is a favourite. The options sheet only flips the value in
     * the shared view model; it is stored here.
     */
    private fun setFavorite() = with(viewBinding) {
        // The initial state comes from storage and is shown without animation.
        if (viewModelHelperProvider.favoriteStateProvider(context)) favoriteLottie.visible() else favoriteLottie.gone()
        // Each emission is stored through the provider, and the heart changes and animates only
        // inside its callback. If the LiveData already holds a value, observing delivers it at
        // once, which stores it again and replays the animation.
        viewModel.favoriteLiveData.observe(viewLifecycleOwner) { favorite ->
            viewModelHelperProvider.setFavorite(context, favorite) {
                if (favorite) favoriteLottie.visible() else favoriteLottie.gone()
                favoriteLottie.playAnimation()
            }
        }
    }

    /**
     * In the free tier with ads, the "why ads" link (when remote config turns it on); without ads,
     * the premium banner on a premium practice.
     */
    private fun setFreeTierViews(practice: PracticeDetailModel) = with(viewBinding) {
        val context = requireContext()
        // Premium or an active partner counts as paid access, and either one hides both free-tier
        // views.
        val paidAccess = viewModelHelperProvider.premiumStateProvider(context) ||
            viewModelHelperProvider.partnerStateProvider(context)
        val ads = viewModelHelperProvider.adsStateProvider(context)
        // A free user with ads sees the link only when the remote flag is on; with ads, the banner
        // below never shows.
        if (!paidAccess && ads && helper.getRemoteConfigWhyAds(context)) {
            whyAdsTextView.visible()
            whyAdsTextView.setOnClickListener { viewModelHelperProvider.userDidTapAds(activity) }
        } else whyAdsTextView.gone()

        // Only a free user without ads sees the banner, and only on a practice whose premium value
        // equals PREMIUM_PRACTICE.
        if (!paidAccess && !ads && practice.premium == PREMIUM_PRACTICE) {
            prePlayerBanner.root.visible()
            prePlayerBanner.bannerReadMoreTextView.setOnClickListener {
                viewModelHelperProvider.openNoSubscriberDialog(activity, getString(R.string.pre_player_premium_practice_text))
            }
        } else prePlayerBanner.root.gone()
    }

    private fun setButtons(practice: PracticeDetailModel) = with(viewBinding) {
        bottomSheetOptionImageView.setOnClickListener {
            // Shown in the child fragment manager, so the sheet belongs to this fragment.
            PrePlayerBottomSheetFragment().show(childFragmentManager, PrePlayerBottomSheetFragment::class.java.simpleName)
        }
        prePlayerStartButton.setOnClickListener {
            // Asked at tap time, not at view creation; null means the practice starts straight
            // away.
            val introduction = helper.getMindfulnessFamilyIntroduction()
            if (introduction == null) startPractice(practice)
            else openPracticeOrIntroductionDialog(practice, introduction)
        }
    }

    private fun startPractice(practice: PracticeDetailModel) {
        // The provider receives the same premium-practice text that the banner's read-more dialog
        // uses.
        viewModelHelperProvider.startPractice(activity, practice, getString(R.string.pre_player_premium_practice_text))
    }

    /**
     * A program's practice can start with the program's introduction instead.
     */
    private fun openPracticeOrIntroductionDialog(practice: PracticeDetailModel, introduction: PracticeDetailModel) {
        // A plain Dialog, not a DialogFragment, so it is not restored after a configuration
        // change.
        val dialog = Dialog(requireActivity(), br.com.torlerel.app_common.R.style.AppTheme2_DialogInfo)
        val binding = DialogPracticeOrIntroductionBinding.inflate(layoutInflater)
        binding.closeDialogImageView.setOnClickListener { dialog.dismiss() }
        binding.btnDialogPracticeOption.setOnClickListener {
            // Each choice dismisses the dialog first, and the introduction goes through the same
            // startPractice path as the practice.
            dialog.dismiss()
            startPractice(practice)
        }
        binding.btnDialogIntroductionOption.setOnClickListener {
            dialog.dismiss()
            startPractice(introduction)
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    /**
     * The full description, over this screen; its close button comes back here.
     */
    private fun openDescription(practice: PracticeDetailModel) {
        val colorSet = helper.getColorSet()
        // Falls back to the short description when there is no long one. Without a colour set the
        // colour values are null, and IS_COLOR_CHANGE_NEEDED tells the description screen whether
        // to use them.
        val arguments = bundleOf(
            PrePlayerConstants.DESCRIPTION_TITLE to practice.name,
            PrePlayerConstants.DESCRIPTION_TEXT to (practice.longDescription ?: practice.description),
            PrePlayerConstants.IS_COLOR_CHANGE_NEEDED to (colorSet != null),
            PrePlayerConstants.TITLE_TEXT_COLOR to colorSet?.titleColor,
            PrePlayerConstants.DESCRIPTION_TEXT_COLOR to colorSet?.primaryTextColor,
            PrePlayerConstants.DESCRIPTION_CONTAINER_COLOR to colorSet?.backgroundColor
        )
        // Added to the back stack, so back or the description's close button pops the transaction
        // and brings this screen back.
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, DescriptionFragment::class.java, arguments)
            .addToBackStack(null)
            .commit()
    }
}
