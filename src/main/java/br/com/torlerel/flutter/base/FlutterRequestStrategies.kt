package br.com.torlerel.flutter.base

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.MethodChannel

/**
 * Answers one method call from Dart through [MethodChannel.Result]. A strategy overrides one of the
 * two `run` overloads: the Context one, or the Activity one when it works on the host activity.
 * Channels call the Context one, which by default hands its context, as an Activity, to the other.
 */
abstract class FlutterRequestStrategies {

    open fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        run(context as Activity, arguments, result)
    }

    open fun run(activity: Activity, arguments: Any?, result: MethodChannel.Result) {
        result.notImplemented()
    }
}
