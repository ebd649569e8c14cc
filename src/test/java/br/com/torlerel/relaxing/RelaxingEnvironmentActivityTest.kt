/*
 * Drives the relaxing-sound player screen under Robolectric and checks playback, the premium lock,
 * the preset and custom timers, the timer service, sharing and downloading. Each test calls open,
 * which starts the screen through AppNavigation with the JSON list from sounds, then builds the
 * captured intent into an activity controller. Time passes only through idle, which advances the
 * main looper's clock, so a ten-minute countdown runs at once. waitFor also sleeps for real, for
 * work on other threads such as the HTTP download, and stopKoin after each test clears the global
 * Koin context.
 */
package br.com.torlerel.relaxing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import br.com.torlerel.R
import br.com.torlerel.app_navigation.AppNavigation
import br.com.torlerel.feature_relaxing_environment.RelaxingEnvironmentActivity
import br.com.torlerel.feature_relaxing_environment.shared.RelaxingEnvironmentHelper
import br.com.torlerel.feature_relaxing_environment.shared.RelaxingEnvironmentTimerService
import br.com.torlerel.navigationFactory.RelaxingEnvironmentNavigationFactory
import com.aigestudio.wheelpicker.WheelPicker
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RelaxingEnvironmentActivityTest {

    @Before
    fun setUp() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 10) }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun opensASoundAndPlaysIt() {
        // Sound "1" has "premium":0 in sounds, so a free account may play it; the pause icon after
        // open's one-second idle shows playback has started.
        val activity = open(soundId = "1", userIsPremium = false).get()

        assertEquals("Rain", activity.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals(R.drawable.relaxing_environment_ic_pause, imageOf(activity.findViewById(R.id.iv_play_pause)))
        // The flag is expected only while a sound plays: the locked and finished cases below
        // assert it is off.
        assertTrue(keepsScreenOn(activity))
    }

    @Test
    fun premiumSoundStaysLockedForAnUnpaidAccount() {
        // Sound "2" is the one marked "premium":1, so a free account gets the locked page.
        val activity = open(soundId = "2", userIsPremium = false).get()
        val playPause = activity.findViewById<ImageView>(R.id.iv_play_pause)

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvBecomePremium).visibility)
        assertFalse(playPause.isClickable)
        assertEquals(R.drawable.relaxing_environment_ic_play_pause_blocked, imageOf(playPause))
        assertFalse(keepsScreenOn(activity))
        // userCanPlaySound: a tap on the locked page does not reach the controls
        activity.findViewById<View>(R.id.vBackground).performClick()
        // A second of looper time lets any delayed view change run, so an alpha still at 1 shows
        // the tap changed nothing on tvName.
        idle(1000)
        assertEquals(1f, activity.findViewById<View>(R.id.tvName).alpha)
        // and the sound cannot be downloaded
        activity.findViewById<View>(R.id.ivDownload).performClick()
        // The download tap on a locked sound only raises the warning toast; the assertion compares
        // its text with the string resource.
        assertEquals(activity.getString(R.string.bottom_sheet_warning_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun timerStopsTheSoundWhenItEnds() {
        val activity = open(soundId = "1", userIsPremium = false).get()
        chooseTenMinutes(activity)
        // chooseTenMinutes idles 1.5 s after the choice, so the 10:00 countdown has ticked once
        // and shows 00:09:59.
        assertEquals("00:09:59", activity.findViewById<TextView>(R.id.tvTimer).text.toString())

        // 600 000 ms is ten minutes of looper time, enough for the countdown to reach zero and
        // swap the button to the replay icon.
        idle(600_000)
        assertEquals(R.drawable.relaxing_environment_ic_replay, imageOf(activity.findViewById(R.id.iv_play_pause)))
        assertFalse(keepsScreenOn(activity))
    }

    @Test
    fun customTimerCountsDownTheChosenTime() {
        val activity = open(soundId = "1", userIsPremium = false).get()
        activity.findViewById<View>(R.id.ivTimer).performClick()
        idle(100)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCustom).performClick()
        idle(100)
        val custom = ShadowDialog.getLatestDialog()
        // Wheel positions 1 and 30 stand for 1 hour and 30 minutes, so after the 1.5 s idle the
        // label reads one second under 01:30:00.
        custom.findViewById<WheelPicker>(R.id.wheelPickerHour).setSelectedItemPosition(1)
        custom.findViewById<WheelPicker>(R.id.wheelPickerMinutes).setSelectedItemPosition(30)
        custom.findViewById<View>(R.id.ivDone).performClick()
        idle(1500)

        assertEquals("01:29:59", activity.findViewById<TextView>(R.id.tvTimer).text.toString())
    }

    @Test
    fun timerServiceStopsTheSoundOnceTheScreenIsLeft() {
        val controller = open(soundId = "1", userIsPremium = false)
        chooseTenMinutes(controller.get())
        // Leaving the screen (pause, then stop) is what is expected to start
        // RelaxingEnvironmentTimerService; the test then looks for that start request.
        controller.pause().stop()

        val app = RuntimeEnvironment.getApplication()
        // nextStartedService returns null once the started services run out, which ends the
        // sequence, and first then throws if none of them was the timer service.
        val intent = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == RelaxingEnvironmentTimerService::class.java.name }
        // Robolectric records a started service without running it, so the test creates it itself
        // and calls onStartCommand with the captured intent.
        val service = Robolectric.buildService(RelaxingEnvironmentTimerService::class.java, intent).create().get()
        service.onStartCommand(intent, 0, 1)
        // The player lives on RelaxingEnvironmentHelper, so the service acts on the same player
        // the activity started.
        assertTrue(RelaxingEnvironmentHelper.player.playWhenReady)
        idle(600_000)
        assertFalse(RelaxingEnvironmentHelper.player.playWhenReady)
        // The service must call stopSelf once the countdown ends, not only pause the player.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    /** No dynamic link can be built here (no Google services): the helper's failure message shows. */
    @Test
    fun sharingASoundWithoutALinkServiceSaysSo() {
        val activity = open(soundId = "1", userIsPremium = false).get()
        activity.findViewById<View>(R.id.ivShare).performClick()
        // The share result arrives asynchronously, so the test polls until a toast exists.
        waitFor { ShadowToast.getLatestToast() != null }

        val toast = ShadowToast.getLatestToast().view as ViewGroup
        // The toast uses a custom view, so its text is read from the TextView children; the
        // assertion requires exactly one, holding the failure message.
        val texts = (0 until toast.childCount).mapNotNull { (toast.getChildAt(it) as? TextView)?.text?.toString() }
        assertEquals(listOf(activity.getString(R.string.dynamiclink_failed)), texts)
    }

    @Test
    fun premiumAccountDownloadsASoundForOfflineUse() {
        // Port 0 lets the system choose a free port; only /rain.mp3 is served, as four bytes with
        // a matching Content-Length.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/rain.mp3") { exchange ->
            exchange.sendResponseHeaders(200, 4)
            exchange.responseBody.use { it.write(byteArrayOf(1, 2, 3, 4)) }
        }
        server.start()
        try {
            // base points every sound and image URL at this server, and a premium account is
            // allowed to download.
            val activity = open(soundId = "1", userIsPremium = true, base = "http://127.0.0.1:${server.address.port}").get()
            activity.findViewById<View>(R.id.ivDownload).performClick()
            idle(100)

            val file = File(activity.filesDir, "rain.mp3")
            // The file is written off the main thread, so waitFor polls it with real sleeps before
            // its size is checked.
            waitFor { file.exists() }
            assertEquals(4L, file.length())
            assertEquals(R.drawable.relaxing_environment_ic_download_completed, imageOf(activity.findViewById(R.id.ivDownload)))
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0)
        }
    }

    /** Opens the screen the way ToolsFragment and the Flutter side do: AppNavigation with the factory's extras. */
    private fun open(
        soundId: String,
        userIsPremium: Boolean,
        base: String = "http://127.0.0.1:9",
    ): ActivityController<RelaxingEnvironmentActivity> {
        val app = RuntimeEnvironment.getApplication()
        // Navigation ends in a startActivity call that Robolectric records rather than runs;
        // nextStartedActivity then hands that intent, extras included, to buildActivity.
        KoinJavaComponent.get<AppNavigation>(AppNavigation::class.java).navigateToDestinationFeature(
            RelaxingEnvironmentNavigationFactory(app, soundId, sounds(base), userIsPremium)
        )
        val controller = Robolectric.buildActivity(RelaxingEnvironmentActivity::class.java, shadowOf(app).nextStartedActivity)
        // setup runs create, start, postCreate, resume and visible, so the screen is fully shown
        // before any tap.
        controller.setup()
        // One second of looper time lets the sound load and the player's 10 ms preparation finish.
        idle(1000)
        return controller
    }

    private fun chooseTenMinutes(activity: RelaxingEnvironmentActivity) {
        activity.findViewById<View>(R.id.ivTimer).performClick()
        idle(100)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvTenMinutes).performClick()
        idle(1500)
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Up to 100 rounds of 10 ms looper time plus 50 ms real sleep, about five seconds, then the
     * test fails with "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            idle(10)
            if (condition()) return
            Thread.sleep(50)
        }
        error("timed out")
    }

    /**
     * Gives the drawable resource id the image was inflated from, so icons can be compared with
     * R.drawable ids.
     */
    private fun imageOf(view: ImageView) = shadowOf(view.drawable).createdFromResId

    private fun keepsScreenOn(activity: RelaxingEnvironmentActivity) =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    /** The sounds as the Flutter side hands them over (environmentPayload); the second is premium. */
    private fun sounds(base: String) = """[
        {"id":1,"name":"Rain","description":"Rain on a roof","image":"$base/rain.jpg","big_image":"$base/rain-big.jpg",
         "premium":0,"new":0,"order":1,"sound_url":"$base/rain.mp3","type":"nature","small_image":null},
        {"id":2,"name":"Forest","description":"Birds in a forest","image":"$base/forest.jpg","big_image":"$base/forest-big.jpg",
         "premium":1,"new":1,"order":2,"sound_url":"$base/forest.mp3","type":"nature","small_image":null}]"""
}
