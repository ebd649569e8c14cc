/*
 * Switches the hosting Activity between portrait and landscape from a Flutter argument. Every call
 * also toggles fullscreen together with keep-screen-on, then replies true.
 */
package br.com.torlerel.flutter.strategies

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.WindowManager
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel

class ScreenOrientationStrategy : FlutterRequestStrategies() {
    /**
     * This is a per-instance toggle that each call flips, so fullscreen follows the parity of
     * calls, not the requested orientation; because it starts false, the first call enters
     * fullscreen.
     */
    var isFullscreen = false
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        val activity = context as Activity
        // Only the first letter matters: "portrait" picks portrait and "l…" picks landscape.
        // Anything else, including null (which prints as "null"), leaves the orientation
        // unchanged.
        if (arguments.toString().startsWith("p")) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (arguments.toString().startsWith("l")) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        if (isFullscreen) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            isFullscreen = false
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            isFullscreen = true
        }
        result.success(true)
    }
}
