/*
 * Opens the reminders feature through AppNavigation and passes along the current app language.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import android.os.Bundle
import br.com.torlerel.app_navigation.AppNavigation
import br.com.torlerel.app_navigation.AppNavigationDataModel
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Configurations
import io.flutter.plugin.common.MethodChannel
import org.koin.java.KoinJavaComponent.inject

class OpenRemindersActivity
    : FlutterRequestStrategies() {
    // The Koin lookup is lazy, so AppNavigation is resolved on first use in run, and Koin must be
    // started by then.
    private val navigation: AppNavigation by inject(AppNavigation::class.java)

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        val bundle = Bundle()
        // The language goes into the bundle under the same key it is read from in Configurations.
        bundle.putString("app_language", Configurations.getStringConfiguration(context, "app_language"))

        // The destination is given as a fully qualified class name string, not as a class
        // reference.
        navigateToFeature("br.com.torlerel.feature_reminders.RemindersActivity", context, bundle)
    }


    // Wraps the path, context and bundle in an AppNavigationDataModel for AppNavigation.
    private fun navigateToFeature(featurePath: String,context: Context, bundle: Bundle?) {
        navigation.navigateToDestinationFeature(AppNavigationDataModel(featurePath,context,bundle))
    }

}
