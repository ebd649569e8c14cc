package br.com.torlerel.flutter.base

import io.flutter.plugin.common.BinaryMessenger

/**
 * A method channel between the app and Dart, as a Flutter host activity lists it.
 */
interface FlutterChannel {

    /** Puts this channel's handler on an engine's messenger; calls toward Dart go there from then on. */
    fun register(messenger: BinaryMessenger)

    /** Sends [method] to Dart without waiting for an answer; dropped while the channel is not registered. */
    fun invokeMethod(method: String, arguments: Any? = null)
}
