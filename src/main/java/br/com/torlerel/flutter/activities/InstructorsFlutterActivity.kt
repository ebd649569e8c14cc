/*
 * Opens "/instructor-list" with an inline channel on "torlerel.channel.instructors" that maps the
 * same three method names as InstructorFlutterChannel. The constructor's owner is forwarded to
 * that channel.
 */
package br.com.torlerel.flutter.activities

import android.app.Activity
import br.com.torlerel.flutter.base.BaseFlutterActivity
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.base.FlutterChannel
import br.com.torlerel.flutter.strategies.GetInstructorToOpen
import br.com.torlerel.flutter.strategies.GetUserTokenStrategy
import br.com.torlerel.flutter.strategies.resetInstructorId

class InstructorsFlutterActivity(owner: Activity? = null) : BaseFlutterActivity() {
    override val route: String = "/instructor-list"
    /**
     * instructorId here is this class's own companion field. It is read once while the property
     * initialises. Changing it after the activity is created does not change the value
     * GetInstructorToOpen holds.
     */
    override val channel: BaseFlutterChannel = BaseFlutterChannel(
        this, "torlerel.channel.instructors",
        mapOf(
            "get_instructor_to_open" to GetInstructorToOpen(instructorId),
            "get_user_bearer_token" to GetUserTokenStrategy(),
            "reset_instructor_id" to resetInstructorId(),
        ),
        owner = owner,
    )
    override fun getSubChannels(): List<FlutterChannel> = listOf()

    companion object {
        // This is a separate field from InstructorFlutterChannel.instructorId, so setting one does
        // not change the other.
        var instructorId: Int = -1
    }
}
