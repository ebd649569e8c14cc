/*
 * Opens a tool screen chosen by the string Flutter sends. "diary" and "guidedBreathing" start
 * activities directly. "timer" and "insights" go through the AppNavigation service, which is
 * resolved from Koin, using destinations built by their navigation factories.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

import br.com.torlerel.app_navigation.AppNavigation
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.gratitude.view.DiaryGratitudeActivity
import br.com.torlerel.guidedbreathing.view.BreathActivity
import br.com.torlerel.insight.InsightFragmentNavigationFactory
import br.com.torlerel.navigationFactory.TimerScreenNavigationFactory

import io.flutter.plugin.common.MethodChannel

import org.koin.java.KoinJavaComponent

class ShowToolNamed : FlutterRequestStrategies() {

    /**
     * Lazy, so Koin resolves AppNavigation only when "timer" or "insights" is first requested.
     */
    private val navigation by lazy { KoinJavaComponent.inject<AppNavigation>(AppNavigation::class.java).value as AppNavigation }

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        // Arguments must be a String or the cast throws. A name matching no branch does nothing.
        when (arguments as String) {
            "diary" -> ContextCompat.startActivity(context, Intent(context, DiaryGratitudeActivity::class.java), null)
            "timer" -> navigation.navigateToDestinationFeature(TimerScreenNavigationFactory.invoke(context))
            "insights" -> navigation.navigateToDestinationFeature(InsightFragmentNavigationFactory.invoke(context))
            "guidedBreathing" -> ContextCompat.startActivity(context, Intent(context, BreathActivity::class.java), null)
        }
    }
}
