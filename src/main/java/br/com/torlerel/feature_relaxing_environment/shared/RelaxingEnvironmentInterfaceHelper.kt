/*
 * Function-typed properties that the feature calls for behavior supplied by an implementer: share
 * links, navigation, download lookup and toggling, connectivity checks and ads.
 */
package br.com.torlerel.feature_relaxing_environment.shared

import android.app.Activity
import android.content.Context
import android.net.Uri
import br.com.torlerel.feature_relaxing_environment.main.presentation.model.RelaxingEnvironmentMainSoundsUiModel

interface RelaxingEnvironmentInterfaceHelper {
    /**
     * The trailing lambda receives the resulting String.
     */
    val getLinkToShare: (Activity, RelaxingEnvironmentMainSoundsUiModel, (String) -> Unit) -> Unit
    val routeToPurchaseScreen: (Activity) -> Unit
    val routeToMainActivityWhenFinish: (Activity) -> Unit
    /**
     * The Uri result is nullable.
     */
    val checkIfDownloadExists: (Context, RelaxingEnvironmentMainSoundsUiModel) -> Uri?
    val saveOrDeleteDownload: (Context, RelaxingEnvironmentMainSoundsUiModel, (Boolean) -> Unit) -> Unit
    val checkInternetConnection: (Context) -> Boolean
    val showAds: (Activity, () -> Unit) -> Unit
}
