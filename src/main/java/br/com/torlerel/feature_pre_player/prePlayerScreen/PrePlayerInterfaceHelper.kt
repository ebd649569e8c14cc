/*
 * Declares a contract made up only of function-typed properties, so an implementer hands over
 * lambdas and callers invoke them with a Context, FragmentActivity or PracticeDetailModel as each
 * signature requires. No shared state or call order is declared here; both belong to whoever
 * supplies the lambdas.
 */
package br.com.torlerel.feature_pre_player.prePlayerScreen

import android.content.Context

import androidx.fragment.app.FragmentActivity

import br.com.torlerel.app_common.domain.models.ColorSetModel
import br.com.torlerel.app_common.domain.models.PracticeDetailModel
import br.com.torlerel.app_common.domain.models.VoiceOptions

interface PrePlayerInterfaceHelper {
    val getPracticeDetail: () -> PracticeDetailModel
    val getUserName: () -> String
    val getPracticeName: () -> String
    /**
     * The result is nullable, so callers must handle the case where no model is returned.
     */
    val getMindfulnessFamilyIntroduction: () -> PracticeDetailModel?
    val getSetPracticeVoice: (context: Context, practiceId: Int) -> Unit
    val getVerifyVoiceSelected: (context: Context) -> Int
    val getStartPlayer: (context: Context, practiceDetailModel: PracticeDetailModel) -> Unit
    /**
     * Returns Unit but also takes a no-argument callback, so any follow-up step is passed in by
     * the caller rather than returned.
     */
    val getSetFavoriteState: (context: Context, practiceDetailModel: PracticeDetailModel, callback: () -> Unit) -> Unit
    val getVerifyFavoriteState: (context: Context, practiceDetailModel: PracticeDetailModel) -> Boolean
    val getGoToCheckout: (activity: FragmentActivity) -> Unit
    val getStartPlayerWithAds: (activity: FragmentActivity, context: Context, practiceDetailModel: PracticeDetailModel) -> Unit
    val getRemoteConfigWhyAds: (context: Context) -> Boolean
    val getVerifyAdsStatus: (context: Context) -> Boolean
    /**
     * Nullable like the practice-detail getter above, so a missing color set has to be handled by
     * the caller.
     */
    val getColorSet: () -> ColorSetModel?
    val getVerifyPartner: (context: Context) -> Boolean
    val getVerifySuperTestAb: (practiceDetailModel: PracticeDetailModel) -> Boolean
    /**
     * The voice option may be null here and in the next property; both still have to return a
     * Boolean.
     */
    val getVerifyDownloadState: (context: Context, practiceDetailModel: PracticeDetailModel, selectedVoiceOption: VoiceOptions?) -> Boolean
    val getSaveOrDeleteDownload: (context: Context, practiceDetailModel: PracticeDetailModel, selectedVoiceOption: VoiceOptions?) -> Boolean
    val getVerifySubscription: (context: Context) -> Boolean
    val getVerifyConnection: (context: Context) -> Boolean
}
