/*
 * Routes method calls between Dart and Android over one named MethodChannel. register creates the
 * channel on an engine's messenger and installs a handler that dispatches each incoming call to
 * the strategy mapped to its method name. It also records the channel both on this instance and in
 * a map shared by all instances. Outgoing calls go through the instance's channel, or from
 * anywhere through the companion's lookup by name; an optional callback is wrapped so that Dart's
 * successes reach it and failures are only logged. Until register runs, outgoing calls on an
 * instance are dropped.
 */
package br.com.torlerel.flutter.base

import android.content.Context
import android.util.Log
import br.com.torlerel.flutter.strategies.BillingStartFlow
import br.com.torlerel.flutter.strategies.CloseFlutterStrategy
import br.com.torlerel.flutter.strategies.DoLogout
import br.com.torlerel.flutter.strategies.FetchRemoteConfig
import br.com.torlerel.flutter.strategies.GetConsentInfo
import br.com.torlerel.flutter.strategies.GetInstallReferrer
import br.com.torlerel.flutter.strategies.GetUserEmailStrategy
import br.com.torlerel.flutter.strategies.GetUserFullNameStrategy
import br.com.torlerel.flutter.strategies.GetUserImageStrategy
import br.com.torlerel.flutter.strategies.GetUserSubscription
import br.com.torlerel.flutter.strategies.GetVoiceNameStrategy
import br.com.torlerel.flutter.strategies.MinimizeApp
import br.com.torlerel.flutter.strategies.OpenMainActivity
import br.com.torlerel.flutter.strategies.OpenPremiumActivity
import br.com.torlerel.flutter.strategies.OpenRelaxingSound
import br.com.torlerel.flutter.strategies.PartnerStrategy
import br.com.torlerel.flutter.strategies.ProgramLoadCallbackStrategy
import br.com.torlerel.flutter.strategies.RecommendedSectionVersionStrategy
import br.com.torlerel.flutter.strategies.RestorePurchase
import br.com.torlerel.flutter.strategies.RunInitialFlowHomeLegacy
import br.com.torlerel.flutter.strategies.SaveLanguageCodeStrategy
import br.com.torlerel.flutter.strategies.SaveUserAccount
import br.com.torlerel.flutter.strategies.ScreenOrientationStrategy
import br.com.torlerel.flutter.strategies.SetAlarmInitial
import br.com.torlerel.flutter.strategies.ShowsGiftIconStrategy
import br.com.torlerel.flutter.strategies.ShowsWelcomeBannerStrategy
import br.com.torlerel.flutter.strategies.UserDidLogin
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
    constructor(context: Context) : this(context, MAIN_CHANNEL, mainStrategies())

    /**
     * Null until register runs; each later register replaces it with the newest channel.
     */
    private var methodChannel: MethodChannel? = null

    override fun register(messenger: BinaryMessenger) {
        // A new channel per register call, so a channel registered on several engines answers on
        // each, while this instance keeps only the last.
        val methodChannel = MethodChannel(messenger, name)
        methodChannel.setMethodCallHandler { call, result ->
            val strategy = strategies[call.method]
            if (strategy == null) {
                // Tells Dart there is no handler, so the Dart call completes with an error rather
                // than waiting.
                result.notImplemented()
            } else {
                // owner and context are read at call time, not at register time. Both are open and
                // context is a var, so an override or a later assignment changes where later calls
                // run. Arguments reach the strategy untyped, as Dart sent them.
                strategy.run(owner ?: context, call.arguments, result)
            }
        }
        this.methodChannel = methodChannel
        // Shared by every instance and keyed by name. Registering the same name again, such as the
        // main channel on a second engine, overwrites the entry, so companion sends reach only the
        // newest.
        registered[name] = methodChannel
    }

    override fun invokeMethod(method: String, arguments: Any?) {
        // Fire and forget: Dart's answer is not read, and nothing is sent if register has not run.
        methodChannel?.invokeMethod(method, arguments)
    }

    /** Sends [method] to Dart; Dart's successful answer, as [T], goes to [onResult]. */
    fun <T> invokeMethod(method: String, arguments: Any? = null, onResult: ((T?) -> Unit)? = null) {
        // With no onResult, resultOf gives null and this behaves like the untyped overload above.
        methodChannel?.invokeMethod(method, arguments, resultOf(method, onResult))
    }

    companion object {
        const val MAIN_CHANNEL = "torlerel.channel.main"
        private const val TAG = "BaseFlutterChannel"

        /** The main channel's calls: sign-in and account, billing, set-up at start and app-wide actions. */
        private fun mainStrategies(): Map<String, FlutterRequestStrategies> = mapOf(
            "billing_start_flow" to BillingStartFlow(),
            "close_flutter" to CloseFlutterStrategy(),
            "do_logout" to DoLogout(),
            "fetch_remote_config" to FetchRemoteConfig(),
            "get_consent_info" to GetConsentInfo(),
            "get_install_referrer" to GetInstallReferrer(),
            "get_user_email" to GetUserEmailStrategy(),
            "get_user_fullname" to GetUserFullNameStrategy(),
            "get_user_image" to GetUserImageStrategy(),
            "get_user_subscription" to GetUserSubscription(),
            "get_voice_name" to GetVoiceNameStrategy(),
            "minimize_app" to MinimizeApp(),
            "open_main_activity" to OpenMainActivity(),
            "open_premium_activity" to OpenPremiumActivity(),
            "open_relaxing_sound" to OpenRelaxingSound(),
            "partner" to PartnerStrategy(),
            "program_load_callback" to ProgramLoadCallbackStrategy(),
            "recommended_section_version" to RecommendedSectionVersionStrategy(),
            "restore_purchase" to RestorePurchase(),
            "run_initial_flow_home_legacy" to RunInitialFlowHomeLegacy(),
            "save_language_code" to SaveLanguageCodeStrategy(),
            "save_user_account" to SaveUserAccount(),
            "screen_orientation" to ScreenOrientationStrategy(),
            "set_alarm_initial" to SetAlarmInitial(),
            "shows_gift_icon" to ShowsGiftIconStrategy(),
            "shows_welcome_banner" to ShowsWelcomeBannerStrategy(),
            "user_did_login" to UserDidLogin(),
        )

        /** The last registered channel of each name. */
        private val registered = HashMap<String, MethodChannel>()

        /** Sends [method] on the channel last registered under [channelName]; dropped if there is none. */
        fun <T> invokeMethod(
            channelName: String,
            method: String,
            arguments: Any? = null,
            onResult: ((T?) -> Unit)? = null,
        ) {
            // Lets code with no channel instance reach Dart; when the name was never registered,
            // onResult is never called.
            registered[channelName]?.invokeMethod(method, arguments, resultOf(method, onResult))
        }

        /**
         * The cast to T is unchecked because T is erased. A Dart value of another type is not
         * caught here; it fails with ClassCastException where the callback uses it as T.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <T> resultOf(method: String, onResult: ((T?) -> Unit)?): MethodChannel.Result? =
            onResult?.let {
                object : MethodChannel.Result {
                    override fun success(result: Any?) = it(result as T?)

                    /**
                     * Errors and notImplemented are only logged and onResult is not called, so a
                     * caller waiting on it gets no signal.
                     */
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
