package br.com.torlerel.flutter.base

import android.content.Context
import android.util.Log
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * A named channel whose calls from Dart go to the strategy mapped to the method name; a name not in
 * the map is answered notImplemented. Strategies run with [owner] when one is given (the running
 * activity that hosts this channel for another screen), else with [context].
 */
open class BaseFlutterChannel(
    open var context: Context,
    val name: String,
    private val strategies: Map<String, FlutterRequestStrategies>,
    open val owner: Context? = null,
) : FlutterChannel {

    /** The app's main channel, which the root screen of each Flutter engine uses. */
    constructor(context: Context) : this(context, MAIN_CHANNEL, emptyMap())

    private var methodChannel: MethodChannel? = null

    override fun register(messenger: BinaryMessenger) {
        val methodChannel = MethodChannel(messenger, name)
        methodChannel.setMethodCallHandler { call, result ->
            val strategy = strategies[call.method]
            if (strategy == null) {
                result.notImplemented()
            } else {
                strategy.run(owner ?: context, call.arguments, result)
            }
        }
        this.methodChannel = methodChannel
        registered[name] = methodChannel
    }

    override fun invokeMethod(method: String, arguments: Any?) {
        methodChannel?.invokeMethod(method, arguments)
    }

    /** Sends [method] to Dart; Dart's successful answer, as [T], goes to [onResult]. */
    fun <T> invokeMethod(method: String, arguments: Any? = null, onResult: ((T?) -> Unit)? = null) {
        methodChannel?.invokeMethod(method, arguments, resultOf(method, onResult))
    }

    companion object {
        const val MAIN_CHANNEL = "torlerel.channel.main"
        private const val TAG = "BaseFlutterChannel"

        /** The last registered channel of each name. */
        private val registered = HashMap<String, MethodChannel>()

        /** Sends [method] on the channel last registered under [channelName]; dropped if there is none. */
        fun <T> invokeMethod(
            channelName: String,
            method: String,
            arguments: Any? = null,
            onResult: ((T?) -> Unit)? = null,
        ) {
            registered[channelName]?.invokeMethod(method, arguments, resultOf(method, onResult))
        }

        @Suppress("UNCHECKED_CAST")
        private fun <T> resultOf(method: String, onResult: ((T?) -> Unit)?): MethodChannel.Result? =
            onResult?.let {
                object : MethodChannel.Result {
                    override fun success(result: Any?) = it(result as T?)

                    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                        Log.w(TAG, "$method: Dart answered $errorCode $errorMessage")
                    }

                    override fun notImplemented() {
                        Log.w(TAG, "$method: not implemented on the Dart side")
                    }
                }
            }
    }
}
