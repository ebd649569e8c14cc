/*
 * Builds the navigation model that opens the timer activity, named by its class name string, with
 * no bundle extras.
 */
package br.com.torlerel.navigationFactory

import android.content.Context
import br.com.torlerel.app_navigation.AppNavigationDataModel

object TimerScreenNavigationFactory {

    operator fun invoke(context: Context): AppNavigationDataModel {
        return AppNavigationDataModel(
            destinationClazz = "br.com.torlerel.timer.TimerActivity",
            fromContext = context,
            bundle = null
        )
    }
}
