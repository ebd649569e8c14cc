/*
 * Builds the navigation model that opens the relaxing environment activity by its class name
 * string and packs the premium flag, ads flag, sound id and environment payload into a bundle.
 */
package br.com.torlerel.navigationFactory

import android.content.Context
import androidx.core.os.bundleOf
import br.com.torlerel.app_navigation.AppNavigationDataModel

object RelaxingEnvironmentNavigationFactory {

    operator fun invoke(
        context: Context,
        dynamicSoundId: String? = null,
        allEnvironments: String? = null,
        userIsPremium: Boolean = false,
        userIsAdsOn: Boolean = false
    ): AppNavigationDataModel {
        return AppNavigationDataModel(
            destinationClazz = "br.com.torlerel.feature_relaxing_environment.RelaxingEnvironmentActivity",
            fromContext = context,
            bundle = bundleOf(
                "userIsPremium" to userIsPremium,
                "shouldShowAds" to userIsAdsOn,
                "dynamicSoundId" to dynamicSoundId,
                "environmentPayload" to allEnvironments
            )
        )
    }
}
