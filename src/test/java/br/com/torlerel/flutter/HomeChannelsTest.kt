/*
 * Starts HomeFlutterActivity from the package's launch intent and plays the Dart side of its
 * method channels. call() finds the host's cached Flutter engine, delivers a method on
 * "torlerel.channel." plus the channel name, idles the main looper and returns the recorded reply
 * as text, so null and booleans compare as "null" and "false". Activities and services a channel
 * starts are read back from the application's shadow by opened(), and calls the native side makes
 * toward Dart are read from the executor's callsToDart.
 */
package br.com.torlerel.flutter

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import br.com.torlerel.flutter.activities.FlutterCheckoutActivity
import br.com.torlerel.flutter.activities.HomeFlutterActivity
import br.com.torlerel.flutter.activities.InstructorFlutterActivity
import br.com.torlerel.flutter.activities.InstructorFlutterChannel
import br.com.torlerel.flutter.base.BaseFlutterActivity
import br.com.torlerel.flutter.strategies.FavoritesUpdateStrategy
import br.com.torlerel.flutter.strategies.ShowPlayer
import br.com.torlerel.flutter.strategies.ShowPracticeFinish
import br.com.torlerel.helper.Configurations
import br.com.torlerel.util.PlayerNotificationService
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home's channels, each through the home as the launcher starts it, with the test as the Dart side. */
@RunWith(RobolectricTestRunner::class)
class HomeChannelsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var home: HomeFlutterActivity

    @Before
    fun start() {
        // Starting from the launch intent ties the test to what the launcher resolves, which the
        // first test asserts is the home.
        home = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    @After
    fun tearDown() = stopKoin()

    private fun <T : FlutterActivity> launch(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Delivers a call on "torlerel.channel.[channel]" as Dart would; what Dart got back, "no answer" while none. */
    private fun call(channel: String, method: String, args: Any? = null, host: FlutterActivity = home): String {
        // Stays "no answer" if the handler has not replied by the time the looper is idle.
        var answer = "no answer"
        FlutterEngineCache.getInstance().get(host.cachedEngineId!!)!!.dartExecutor.invokeFromDart(
            "torlerel.channel.$channel", method, args, object : MethodChannel.Result {
                // The string template turns null into "null" and false into "false"; an error
                // keeps only its message.
                override fun success(result: Any?) { answer = "$result" }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "error $errorMessage" }
                override fun notImplemented() { answer = "notImplemented" }
            })
        shadowOf(Looper.getMainLooper()).idle()
        return answer
    }

    /**
     * Channels start activities on the application context, so they are read from the
     * application's shadow.
     */
    private fun opened(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun mainChannelKeepsTheAccountFlutterSignedIn() {
        assertEquals(HomeFlutterActivity::class.java.name, home.componentName.className)
        // The name is saved as "ana maria" and must be read back title-cased as "Ana Maria".
        call("main", "save_user_account", hashMapOf("id" to 1, "name" to "ana maria", "email" to "ana@example.org", "api_token" to "t1"))
        assertEquals("ana@example.org", call("main", "get_user_email"))
        assertEquals("Ana Maria", call("main", "get_user_fullname"))
    }

    @Test
    fun meditateChannelAnswersThePracticeALinkOpenedTheHomeFor() {
        // Before any link the answer is null; launching the home again with a practice-id=12 query
        // makes the channel answer 12.
        assertEquals("null", call("meditate_menu", "pre_player_deep_link"))
        launch<HomeFlutterActivity>(Intent(app, HomeFlutterActivity::class.java).setData(Uri.parse("https://app-site.example/app/?practice-id=12")))
        assertEquals("12", call("meditate_menu", "pre_player_deep_link"))
    }

    @Test
    fun universalProgramChannelAnswersFromTheUnpaidBillingState() {
        // No purchase exists, so the answer is false.
        assertEquals("false", call("universal_program", "is_user_premium"))
    }

    @Test
    fun toolsChannelOpensTheNamedTool() {
        call("tools", "show_tool", "timer")
        // The argument "timer" selects TimerActivity.
        assertEquals("br.com.torlerel.timer.TimerActivity", opened().component!!.className)
    }

    @Test
    fun profileChannelsRepeatedMethodGoesToTheLaterStrategy() {
        // show_stats_tab answers false; show_practice_from_journey must be handled by the later
        // strategy, which opens VideoPlayerActivity.
        assertEquals("false", call("profile", "show_stats_tab"))
        call("profile", "show_practice_from_journey", hashMapOf("video_aws_url" to "https://example.org/v.mp4"))
        assertEquals("br.com.torlerel.activity.VideoPlayerActivity", opened().component!!.className)
    }

    @Test
    fun moreChannelOpensRemindersInTheAppLanguage() {
        // The language saved in configuration must be copied into the reminders' extras.
        Configurations.saveStringConfiguration(app, "app_language", "es")
        call("more", "open_reminders_activity")
        val reminders = opened()
        assertEquals("br.com.torlerel.feature_reminders.RemindersActivity", reminders.component!!.className)
        assertEquals("es", reminders.getBundleExtra("extras")!!.getString("app_language"))
    }

    @Test
    fun instructorScreenAnswersTheInstructorChosenBeforeItOpened() {
        // The id is a static field read by the instructor screen's channel; reset_instructor_id
        // answers null and sets it back to -1.
        InstructorFlutterChannel.instructorId = 5 // as NewInfoActivity does before launching it
        // The screen is started from home and then built from that intent, so it has its own
        // cached engine for call().
        BaseFlutterActivity.launch(home, InstructorFlutterActivity::class.java, false)
        val screen = launch<InstructorFlutterActivity>(opened())
        assertEquals("5", call("instructors", "get_instructor_to_open", host = screen))
        assertEquals("null", call("instructors", "reset_instructor_id", host = screen))
        assertEquals(-1, InstructorFlutterChannel.instructorId)
    }

    @Test
    fun accountChannelRenamesTheUser() {
        call("main", "save_user_account", hashMapOf("name" to "Ana"))
        call("account", "update_user_name", "Bea")
        // The new name must be written into the saved authentication.
        assertEquals("Bea", Configurations.getAuthentication(app).name)
    }

    @Test
    fun helpChannelDeletesTheAccountAndRestartsTheApp() {
        call("main", "save_user_account", hashMapOf("name" to "Ana", "api_token" to "t1"))
        // The reply must start with a date like 2024-01-02 and a space; then no authentication
        // remains and the home restarts with a cleared task.
        assertTrue(call("help", "delete_account").matches(Regex("\\d{4}-\\d\\d-\\d\\d .*")))
        assertNull(Configurations.getAuthentication(app))
        val restart = opened()
        assertEquals(HomeFlutterActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun favoritesChannelReplacesTheFavouriteList() {
        // The list is replaced, so only the ids sent count as favourites: 3 is one, 4 is not.
        call("favorites", "update_favorite_list", arrayListOf(hashMapOf("audio_id" to 3)))
        assertTrue(FavoritesUpdateStrategy.isFavoritePractice(3))
        assertFalse(FavoritesUpdateStrategy.isFavoritePractice(4))
    }

    @Test
    fun relaxingEnvironmentChannelOpensTheSoundOnTheSoundsFlutterSent() {
        // The payload is kept by the channel and passed on unchanged, with the chosen id as the
        // string "2", to RelaxingEnvironmentActivity.
        call("relaxing_environment", "update_environment_payload", """[{"id":2}]""")
        call("relaxing_environment", "show_environment", 2)
        val sound = opened()
        assertEquals("br.com.torlerel.feature_relaxing_environment.RelaxingEnvironmentActivity", sound.component!!.className)
        val extras = sound.getBundleExtra("extras")!!
        assertEquals("2", extras.getString("dynamicSoundId"))
        assertEquals("""[{"id":2}]""", extras.getString("environmentPayload"))
        // userIsPremium is false, as no purchase exists.
        assertFalse(extras.getBoolean("userIsPremium"))
    }

    @Test
    fun prePlayerChannelOpensThePlayerInTheProgramsColour() {
        call("pre_player", "show_player", hashMapOf("practice" to hashMapOf("id" to 7, "name" to "Calm"),
            "program" to hashMapOf("web_slug" to "body"), "hex" to "#228B22"))
        assertEquals("br.com.torlerel.activity.PlayerScreenActivity", opened().component!!.className)
        // The hex colour must be kept in ShowPlayer's companion for the player screen.
        assertEquals("#228B22", ShowPlayer.companionHexColor)
    }

    @Test
    fun practiceFinishChannelKeepsTheFinishedPractice() {
        call("practice_finish", "show_practice_finish", hashMapOf("practice" to hashMapOf("id" to 9)))
        // The finished practice must be kept in ShowPracticeFinish's companion.
        assertEquals(9, ShowPracticeFinish.companionPractice!!.id)
    }

    @Test
    fun checkoutContactChannelAnswersTheLanguageTheMainChannelSaved() {
        // The language saved on the main channel is what checkout_contact answers.
        call("main", "save_language_code", "pt")
        assertEquals("pt", call("checkout_contact", "language_code"))
    }

    @Test
    fun playerChannelShowsThePlayingPracticeInTheNotification() {
        val service = Robolectric.buildService(PlayerNotificationService::class.java).create().get()
        // Binding to the notification service is routed to the built instance, so the channel can
        // reach it; it answers null and starts the service with the title extra.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerNotificationService::class.java), service.onBind(null))
        assertEquals("null", call("player", "player_notification_controller", hashMapOf("title" to "Calm", "detail" to "Day 1")))
        assertEquals("Calm", shadowOf(app).nextStartedService.getStringExtra("title"))
    }

    @Test
    fun checkoutChannelSendsTheUnpaidPurchaseToTheContacts() {
        // Product config, then a purchase with no store to pay, must end with a call back to Dart
        // to show the checkout contacts.
        call("checkout", "product_config")
        call("checkout", "purchase_action")
        val dart = FlutterEngineCache.getInstance().get(home.cachedEngineId!!)!!.dartExecutor
        assertEquals("torlerel.channel.checkout#show_checkout_contacts(null)", dart.callsToDart.last().toString())
    }

    @Test
    fun preCheckoutChannelKeepsTheCancellationAndResumesThePurchase() {
        val checkout = Robolectric.buildActivity(FlutterCheckoutActivity::class.java).setup().get()
        val preCheckout = app.getSharedPreferences("PreCheckout", 0)
        // set_closed_action stores canceled true in the PreCheckout preferences;
        // set_completed_action stores false and resumes the purchase, which here ends in
        // show_checkout_contacts.
        call("pre_checkout", "set_closed_action", host = checkout)
        assertTrue(preCheckout.getBoolean("canceled", false))
        call("pre_checkout", "set_completed_action", host = checkout)
        assertFalse(preCheckout.getBoolean("canceled", true))
        val dart = FlutterEngineCache.getInstance().get(checkout.cachedEngineId!!)!!.dartExecutor
        assertEquals("torlerel.channel.checkout#show_checkout_contacts(null)", dart.callsToDart.last().toString())
    }
}
