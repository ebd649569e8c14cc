/*
 * Replies with the instructor id given when the object was built, which may be null.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel

/**
 * The id is fixed at construction, so each new id needs a new instance.
 */
class GetInstructorToOpen(private val instructorId: Int?) : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        result.success(instructorId)
    }
}
