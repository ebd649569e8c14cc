/*
 * Called as InsightFragmentNavigationFactory(context), returns an AppNavigationDataModel naming
 * InsightActivity by its fully qualified class name, with no bundle.
 */
package br.com.torlerel.insight

import android.content.Context
import br.com.torlerel.app_navigation.AppNavigationDataModel

object InsightFragmentNavigationFactory {

    operator fun invoke(context: Context): AppNavigationDataModel {
        return AppNavigationDataModel(
            destinationClazz = "br.com.torlerel.insight.InsightActivity",
            fromContext = context,
            bundle = null
        )
    }
}
