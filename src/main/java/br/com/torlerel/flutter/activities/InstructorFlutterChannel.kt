/*
 * Maps the instructor calls on "torlerel.channel.instructors" to their strategies, taking the id
 * of the instructor to open from the companion's instructorId.
 */
package br.com.torlerel.flutter.activities

import android.content.Context
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.strategies.GetInstructorToOpen
import br.com.torlerel.flutter.strategies.GetUserTokenStrategy
import br.com.torlerel.flutter.strategies.resetInstructorId

/**
 * Companion.instructorId is read when the map is built. An Int is passed by value, so values set
 * later reach only channels constructed afterwards.
 */
class InstructorFlutterChannel(
    override var context: Context,
    override val owner: Context? = null
) : BaseFlutterChannel(
    context, "torlerel.channel.instructors",
    mapOf(
        "get_instructor_to_open" to GetInstructorToOpen(Companion.instructorId),
        "get_user_bearer_token" to GetUserTokenStrategy(),
        "reset_instructor_id" to resetInstructorId(),
    ),
    owner = owner,
) {
    companion object {
        /**
         * Shared by all instances. Starts at -1.
         */
        var instructorId: Int = -1
    }
}
