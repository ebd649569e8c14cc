/*
 * Checks that a Flutter screen registers its method channel on its cached engine in both
 * directions, with that engine's DartExecutor playing the Dart side. Calls from Dart report their
 * outcome through Answer. Calls the app sends are read from callsToDart and answered by replying
 * to them. Koin is stopped after each test so the next one can start its own context.
 */
package br.com.torlerel.flutter.base

import br.com.torlerel.flutter.activities.CheckoutContactActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Acts as the Dart side through the Flutter stand-in's DartExecutor. */
@RunWith(RobolectricTestRunner::class)
class FlutterChannelTest {

    /** What Dart receives as the answer to one call. */
    private class Answer : MethodChannel.Result {
        /**
         * Stays null until a callback runs, so an assertion on it also fails when no answer came
         * at all.
         */
        var answer: String? = null

        override fun success(result: Any?) {
            answer = "success($result)"
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            answer = "error($errorCode)"
        }

        override fun notImplemented() {
            answer = "notImplemented"
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun flutterScreenRegistersItsChannelOnItsEngineBothWays() {
        val activity = Robolectric.buildActivity(CheckoutContactActivity::class.java).setup().get()
        // The !! fails the test at once if setup cached no engine under the activity's id.
        val dart = FlutterEngineCache.getInstance().get(activity.getCachedEngineId())!!.dartExecutor

        val answer = Answer()
        dart.invokeFromDart("torlerel.channel.checkout_contact", "is_coded_on_host", null, answer)
        assertEquals("success(true)", answer.answer)
        val unknown = Answer()
        // A method the channel does not handle must end in notImplemented rather than in an error.
        dart.invokeFromDart("torlerel.channel.checkout_contact", "no_such_method", null, unknown)
        assertEquals("notImplemented", unknown.answer)

        var dartSaid: String? = null
        BaseFlutterChannel.invokeMethod<String>("torlerel.channel.checkout_contact", "ask", 1) { dartSaid = it }
        val call = dart.callsToDart.last()
        assertEquals("torlerel.channel.checkout_contact#ask(1)", call.toString())
        call.reply!!.success("yes")
        assertEquals("yes", dartSaid)
    }
}
