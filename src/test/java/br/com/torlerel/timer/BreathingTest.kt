/*
 * Drives guided breathing end to end under Robolectric. It registers and logs in a fresh user
 * through the user service, picks the 4-7-8 technique and a one-minute duration on the settings
 * screen, and starts the session through preparation into the player. It then waits for the
 * finished session's log to reach the local server. Each screen is built by hand from the intent
 * the previous one started, and results are handed back with receiveResult. Countdowns run in
 * simulated time by advancing the main looper with idleFor.
 */
package br.com.torlerel.timer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.com.torlerel.R
import br.com.torlerel.TorlerelApplication
import br.com.torlerel.activity.BreathOptionActivity
import br.com.torlerel.activity.BreathingPlayerActivity
import br.com.torlerel.activity.PreparationActivity
import br.com.torlerel.entity.BreathEntity
import br.com.torlerel.guidedbreathing.view.BreathActivity
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.Util
import br.com.torlerel.server.LocalServer
import br.com.torlerel.service.UserService
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Guided breathing as the tools open it: settings, options, preparation, the player and its log. */
@RunWith(RobolectricTestRunner::class)
class BreathingTest {

    private val app get() = RuntimeEnvironment.getApplication() as TorlerelApplication
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * The nanosecond stamp gives a new address on each run, which is why registration can be
     * asserted to answer 200.
     */
    private val email = "bia.${System.nanoTime()}@example.com"

    @After
    fun tearDown() = stopKoin()

    /**
     * Searches the view tree depth-first and returns the first NumberPicker found, or null. This
     * reaches the duration dialog's picker without knowing its id.
     */
    private fun numberPicker(view: View): NumberPicker? = when (view) {
        is NumberPicker -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { numberPicker(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aBreathingSessionIsConfiguredStartedAndFinishesAndItsLogReachesTheServer() {
        val users = app.getServiceWithoutAuthorization(UserService::class.java, false)
        assertEquals(200, users.register("Bia", email, "calm-mind", null, "3").execute().code())
        // The login is stored before any screen opens, because the session's log is later looked
        // up on the server under this same email.
        Configurations.saveAuthentication(app, users.authenticate(email, "calm-mind").execute().body())

        val settings = Robolectric.buildActivity(BreathActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.llContainerTechnique).performClick()
        // Robolectric only records the request for a result. The options screen is built from that
        // intent, the 4-7-8 row is chosen, back is pressed, and the result is then delivered by
        // hand.
        val choice = shadowOf(settings).nextStartedActivityForResult
        val options = Robolectric.buildActivity(BreathOptionActivity::class.java, choice.intent).setup().get()
        options.findViewById<View>(R.id.llContainerTechnique478).performClick()
        options.onBackPressed()
        // The result carries null data, so the technique label checked next shows that settings
        // gets the choice by some route other than the result intent.
        shadowOf(settings).receiveResult(choice.intent, Activity.RESULT_OK, null)
        assertEquals(app.getString(R.string.technique_4_7_8), settings.findViewById<TextView>(R.id.tvTechnique).text.toString())

        settings.findViewById<View>(R.id.llContainerDuration).performClick()
        val durations = ShadowDialog.getLatestDialog() as AlertDialog
        // Picker value 0 is expected to stand for one minute, as tvDuration then reads 01:00.
        numberPicker(durations.window!!.decorView)!!.value = 0
        durations.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        looper.idle()
        assertEquals("01:00", settings.findViewById<TextView>(R.id.tvDuration).text.toString())

        settings.findViewById<View>(R.id.btnStart).performClick()
        val preparationIntent = shadowOf(settings).nextStartedActivity
        assertEquals(PreparationActivity::class.java.name, preparationIntent.component!!.className)
        val preparation = Robolectric.buildActivity(PreparationActivity::class.java, preparationIntent).setup().get()
        // Seven simulated seconds let the preparation countdown run out and start the player.
        looper.idleFor(Duration.ofSeconds(7))
        val playerIntent = shadowOf(preparation).nextStartedActivity
        assertEquals(BreathingPlayerActivity::class.java.name, playerIntent.component!!.className)
        // The choices are checked in the JSON persisted under breath_settings as well as on
        // screen, read back with Gson into a BreathEntity.
        val chosen = Gson().fromJson(Util.getStringFromUserDefaults(app, "breath_settings"), BreathEntity::class.java)
        assertEquals("4:7:8", chosen.breathPattern)
        assertEquals("01:00", chosen.duration)

        val player = Robolectric.buildActivity(BreathingPlayerActivity::class.java, playerIntent).setup().get()
        // 61 s covers the one-minute session plus a second of margin, after which the progress
        // label stands at the full 01:00.
        looper.idleFor(Duration.ofSeconds(61))
        assertEquals("01:00", player.findViewById<TextView>(R.id.tvProgress).text.toString())
        // The finished session is logged as practice 1000 on the server.
        val account = LocalServer.start().account(email)!!
        // The log may arrive after the session ends. The loop polls for up to 10 s of real time,
        // idling the looper between 50 ms sleeps so main-thread callbacks can run.
        val deadline = System.currentTimeMillis() + 10_000
        while (account.logs.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            looper.idle()
        }
        // single() also fails if more than one log arrived, so exactly one session must be
        // recorded.
        assertEquals(1000, account.logs.single().practiceId)
        assertTrue(player.findViewById<View>(R.id.waveView).isShown)
    }
}
