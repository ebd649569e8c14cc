/*
 * A bottom sheet that lets the user favorite, download and open an ads explanation. onViewCreated
 * expands the sheet and calls applyBinding, which seeds the favorite flag, starts the observers
 * and then wires each action. The favorite flag lives both in isFavorite and in the shared view
 * model. A tap flips the local value and pushes it to the view model, and the observer redraws the
 * icon. Premium, partner, ads and download checks all go through PrePlayerViewModelHelperProvider,
 * which wraps the injected helper.
 */
package br.com.torlerel.feature_pre_player.prePlayerScreen.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import br.com.torlerel.app_common.domain.models.VoiceOptions
import br.com.torlerel.app_navigation.AppNavigation
import br.com.torlerel.app_ui.databinding.DialogAdsExplanationBinding
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.feature_pre_player.PrePlayerViewModel
import br.com.torlerel.feature_pre_player.R
import br.com.torlerel.feature_pre_player.databinding.BottomSheetPrePlayerBinding
import br.com.torlerel.feature_pre_player.prePlayerScreen.PrePlayerInterfaceHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject

class PrePlayerBottomSheetFragment : BottomSheetDialogFragment() {

    private val viewBinding by lazy {
        BottomSheetPrePlayerBinding.inflate(layoutInflater)
    }

    private lateinit var bind : DialogAdsExplanationBinding

    private val appNavigation: AppNavigation by inject()

    /**
     * activityViewModels shares this view model with the host activity, so favorite and voice
     * changes made there reach this sheet.
     */
    private val viewModel: PrePlayerViewModel by activityViewModels()

    private val helper: PrePlayerInterfaceHelper by inject()
    /**
     * Reading helper in this initializer resolves the Koin injection when the fragment is
     * constructed, not on first use.
     */
    private val viewModelHelperProvider = PrePlayerViewModelHelperProvider(helper)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().parent as View).let {
            // The bottom sheet behavior belongs to the parent container, not to the inflated root.
            // Forcing STATE_EXPANDED opens the sheet fully instead of at its peek height.
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
        bind = DialogAdsExplanationBinding.inflate(LayoutInflater.from(activity?.applicationContext))
        applyBinding()
    }

    private fun applyBinding() = with(viewBinding) {
        // Order matters: isFavorite is seeded here before setFavoriteButton draws the first icon.
        // setDownloadButton reads whatever voiceSelected holds at that moment.
        setDependenceValues()
        setObservables()
        setAdsExplanation()
        setDownloadButton()
        setFavoriteButton()
    }

    private var isFavorite = false
    private var voiceSelected: VoiceOptions? = null

    private fun setDependenceValues() {
        isFavorite = viewModelHelperProvider.favoriteStateProvider(context)
    }

    private fun setObservables(){
        // Each emission overwrites the local flag and redraws, so the icon follows the view model
        // rather than only local taps.
        viewModel.favoriteLiveData.observe(this) {
            isFavorite = it
            setFavoriteImage()
        }
        viewModel.voiceSelectedLiveData.observe(this) {
            voiceSelected = it
        }
    }

    private fun setFavoriteImage() = with(viewBinding) {
        if (isFavorite) {
            favoriteImageView.setImageResource(R.drawable.ic_unfavorite_bottom_sheet)
            favoriteTextView.text = resources.getString(R.string.bottom_sheet_remove_favorite_text)
        } else {
            favoriteImageView.setImageResource(R.drawable.ic_favorite_bottom_sheet)
            favoriteTextView.text = resources.getString(R.string.bottom_sheet_favorite_text)
        }
    }

    /**
     * true shows the remove-download icon and text, false shows the download ones. It also serves
     * as the callback from saveOrDeleteDownload.
     */
    internal fun setDownloadImage(downloadState: Boolean) {
        with(viewBinding) {
            if (downloadState) {
                downloadImageView.setImageResource(R.drawable.ic_remove_download_bottom_sheet)
                downloadTextView.text = resources.getString(R.string.remove_download_text)
            } else {
                downloadImageView.setImageResource(R.drawable.ic_download_bottom_sheet)
                downloadTextView.text = resources.getString(R.string.bottom_sheet_download_text)
            }
        }
    }

    private fun setFavoriteButton() = with(viewBinding) {
        favoriteLayout.setOnClickListener {
            // The local flag flips at once. The view model echoes the value back through
            // favoriteLiveData, whose observer updates the icon.
            isFavorite = !isFavorite
            viewModel.setFavoriteData(isFavorite)
        }
        setFavoriteImage()
    }

    // The ads explanation is only offered to non-premium, non-partner users with ads enabled
    private fun setAdsExplanation() = with(viewBinding) {
        // Any one of premium, partner or ads-disabled hides the row entirely.
        if (viewModelHelperProvider.premiumStateProvider(context) || viewModelHelperProvider.partnerStateProvider(context)
            || viewModelHelperProvider.adsStateProvider(context).not()
        ) adsExplanationLayout.gone()
        else adsExplanationLayout.setOnClickListener {
            // The sheet is dismissed before the activity is handed to the helper for the ads flow.
            dismiss()
            viewModelHelperProvider.userDidTapAds(activity)
        }
    }

    private fun setDownloadButton() = with(viewBinding){

        setDownloadImage(viewModelHelperProvider.getDownloadState(context,voiceSelected))

        downloadLayout.setOnClickListener {
            // Only premium users can save or delete. The callback redraws the icon with the
            // resulting state, while other users get the no-subscriber dialog with the blocked
            // title.
            if (viewModelHelperProvider.premiumStateProvider(context)) {
                viewModelHelperProvider.saveOrDeleteDownload(
                    context,
                    voiceSelected,
                    { setDownloadImage(it) }
                )
            } else viewModelHelperProvider.openNoSubscriberDialog(activity,resources.getText(
                R.string.download_blocked_title_text).toString())
        }
    }
}
