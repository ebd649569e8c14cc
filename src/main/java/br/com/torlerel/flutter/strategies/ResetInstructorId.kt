package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.activities.InstructorFlutterChannel
import br.com.torlerel.flutter.activities.InstructorsFlutterActivity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel

/**
 * Once Flutter has opened the instructor it was asked for, forgets that choice (-1, no instructor),
 * so the next instructor screen opens on the list.
 */
fun resetInstructorId(): FlutterRequestStrategies = object : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        InstructorFlutterChannel.instructorId = -1
        InstructorsFlutterActivity.instructorId = -1
        result.success(null)
    }
}
