package br.com.torlerel.helpers

import android.content.Context

/**
 * One deep link or push action: DeeplinkAndPushHelper runs the first strategy whose [key] appears
 * in the link or push key, handing it the whole link as [run]'s arguments.
 */
abstract class DeeplinkStrategy(val key: String) {
    abstract fun run(context: Context, arguments: Any?)
}
