package br.com.torlerel.feature_pre_player.prePlayerScreen.presentation

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import br.com.torlerel.app_common.R
import br.com.torlerel.app_common.domain.models.PracticeDetailModel
import br.com.torlerel.app_common.domain.models.VoiceOptions
import br.com.torlerel.app_ui.databinding.DialogPremiumBenefitsBinding
import br.com.torlerel.app_ui.presentation.whyAdsInfo.presentation.WhyAdsInfoDialogHelper
import br.com.torlerel.feature_pre_player.prePlayerScreen.PrePlayerInterfaceHelper
import br.com.torlerel.feature_pre_player.prePlayerScreen.constants.PrePlayerConstants.PREMIUM_PRACTICE
import kotlinx.coroutines.launch

/**
 * What the pre-player screens ask of [PrePlayerInterfaceHelper], with the current practice and the
 * guide chosen for it filled in. A null context or activity (a detached fragment) answers false and
 * does nothing.
 */
class PrePlayerViewModelHelperProvider(private val helper: PrePlayerInterfaceHelper) {

    fun favoriteStateProvider(context: Context?): Boolean =
        context?.let { helper.getVerifyFavoriteState(it, helper.getPracticeDetail()) } ?: false

    fun premiumStateProvider(context: Context?): Boolean =
        context?.let { helper.getVerifySubscription(it) } ?: false

    fun partnerStateProvider(context: Context?): Boolean =
        context?.let { helper.getVerifyPartner(it) } ?: false

    fun adsStateProvider(context: Context?): Boolean =
        context?.let { helper.getVerifyAdsStatus(it) } ?: false

    /**
     * The guide kept for this practice: the saved index into its voice options (the first one
     * until the user chooses), or null for a practice with a single audio.
     */
    fun selectedVoiceProvider(context: Context?): VoiceOptions? =
        context?.let { helper.getPracticeDetail().voiceOptions?.getOrNull(helper.getVerifyVoiceSelected(it)) }

    fun setSelectedVoice(context: Context?, voice: VoiceOptions) {
        val index = helper.getPracticeDetail().voiceOptions?.indexOf(voice) ?: return
        context?.let { helper.getSetPracticeVoice(it, index) }
    }

    /**
     * True when the audio of the given guide (or the kept one, when null) is in the app's files.
     */
    fun getDownloadState(context: Context?, voiceSelected: VoiceOptions?): Boolean =
        context?.let {
            helper.getVerifyDownloadState(it, helper.getPracticeDetail(), voiceSelected ?: selectedVoiceProvider(it))
        } ?: false

    /**
     * Starts the download of the guide's audio, or deletes it when it is already there. The
     * callback gets true when a download started, false when the file was removed or nothing
     * happened (offline).
     */
    fun saveOrDeleteDownload(context: Context?, voiceSelected: VoiceOptions?, callback: (Boolean) -> Unit) {
        context ?: return
        callback(
            helper.getSaveOrDeleteDownload(
                context,
                helper.getPracticeDetail(),
                voiceSelected ?: selectedVoiceProvider(context)
            )
        )
    }

    /**
     * Stores the favourite as [favorite] says, when it differs from what is stored; then runs
     * [afterChange].
     */
    fun setFavorite(context: Context?, favorite: Boolean, afterChange: () -> Unit) {
        context ?: return
        if (favoriteStateProvider(context) != favorite) {
            helper.getSetFavoriteState(context, helper.getPracticeDetail(), afterChange)
        }
    }

    /**
     * Subscribers and partners play at once; in the free tier with ads an ad comes first; a
     * premium practice is otherwise refused with the no-subscriber dialog.
     */
    fun startPractice(activity: FragmentActivity?, practice: PracticeDetailModel, blockedTitle: String) {
        activity ?: return
        when {
            premiumStateProvider(activity) || partnerStateProvider(activity) -> helper.getStartPlayer(activity, practice)
            adsStateProvider(activity) -> helper.getStartPlayerWithAds(activity, activity, practice)
            practice.premium == PREMIUM_PRACTICE -> openNoSubscriberDialog(activity, blockedTitle)
            else -> helper.getStartPlayer(activity, practice)
        }
    }

    /**
     * The dialog that tells a free user what the subscription gives, under [title]; its button
     * opens the checkout.
     */
    fun openNoSubscriberDialog(activity: FragmentActivity?, title: String) {
        activity ?: return
        val dialog = Dialog(activity, R.style.AppTheme2_DialogInfo)
        val binding = DialogPremiumBenefitsBinding.inflate(LayoutInflater.from(activity))
        binding.dialogTitle.text = title
        binding.closeDialogImageView.setOnClickListener { dialog.dismiss() }
        binding.btnDialogBePremium.setOnClickListener {
            dialog.dismiss()
            helper.getGoToCheckout(activity)
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    /**
     * Opens the dialog that explains the ads of the free tier, once its text has loaded.
     */
    fun userDidTapAds(activity: FragmentActivity?) {
        activity ?: return
        activity.lifecycleScope.launch {
            WhyAdsInfoDialogHelper(activity).setWhyAdsInfoText().buildDialog().show()
        }
    }
}
