/*
 * Exercises the meditation timer under Robolectric. One test creates, edits, lists and starts a
 * saved timer through the preparation countdown into the player. The other checks that a zero
 * duration neither starts the quick timer nor saves a new one. The screens are fragments of a
 * navigation host inside TimerActivity, so the helpers find the showing one as the host's primary
 * navigation fragment and idle the main looper after each click. setUp records every data source a
 * shadow MediaPlayer is asked to play, which lets the player test look for the start bell and the
 * ambient sound among them.
 */
package br.com.torlerel.timer

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.R
import br.com.torlerel.activity.BellActivity
import br.com.torlerel.activity.PlayerScreenActivity
import br.com.torlerel.activity.PreparationActivity
import br.com.torlerel.entity.TimerEntity
import br.com.torlerel.helper.Util
import br.com.torlerel.timer.initialScreen.TimerInitialScreen
import br.com.torlerel.timer.newTimer.NewEditTimerScreen
import br.com.torlerel.util.PlayerNotificationService
import com.aigestudio.wheelpicker.WheelPicker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The meditation timer as ShowToolNamed("timer") opens it: saved timers, new/edit, preparation, player. */
@RunWith(RobolectricTestRunner::class)
class TimerTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Each source any MediaPlayer was given during the test, filled by the media info provider set
     * in setUp.
     */
    private val mediaSources = mutableListOf<DataSource>()
    /**
     * Set by openTimer, which each test calls before using any helper that reads the screen.
     */
    private lateinit var timer: ActivityController<TimerActivity>

    @Before
    fun setUp() {
        // A bell's descriptor is told by its offset in the app's assets.
        DataSource.setFileDescriptorTransform { _, offset -> "asset@$offset" }
        // Every source is recorded, then given a 5 000 ms length and no preparation delay, so a
        // player can prepare any of them.
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            mediaSources += source
            ShadowMediaPlayer.MediaInfo(5_000, 0)
        }
    }

    @After
    fun tearDown() {
        // The descriptor transform is held statically by DataSource, so it is reset here to keep
        // it out of other tests.
        DataSource.reset()
        stopKoin()
    }

    private fun openTimer() {
        timer = Robolectric.buildActivity(TimerActivity::class.java).setup()
        // Idling after setup lets the navigation host show its first destination.
        looper.idle()
    }

    private fun screen(): Fragment {
        val host = timer.get().supportFragmentManager.findFragmentById(R.id.timerNavHostFragment) as NavHostFragment
        // The primary navigation fragment is the destination showing now. The !! fails the test if
        // there is none.
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun click(id: Int) {
        screen().requireView().findViewById<View>(id).performClick()
        looper.idle()
    }

    private fun text(id: Int) = screen().requireView().findViewById<TextView>(id).text.toString()

    /**
     * Rows share one layout, so each value sits in a tv_item_value nested inside the row's own id.
     */
    private fun rowValue(rowId: Int) =
        screen().requireView().findViewById<View>(rowId).findViewById<TextView>(R.id.tv_item_value).text.toString()

    /** Chooses minutes and seconds in the duration popup a row opened, and presses OK. */
    private fun pickTime(minutes: String?, seconds: String) {
        // Works on the latest dialog, so it must follow the click that opened the popup. Wheels
        // are set by item text, for example data.indexOf("15"). Minutes is null for a popup that
        // is used with the seconds wheel only, such as the interval frequency.
        val popup = ShadowDialog.getLatestDialog()
        minutes?.let { popup.findViewById<WheelPicker>(R.id.wheelPickerMinutes).apply { selectedItemPosition = data.indexOf(it) } }
        popup.findViewById<WheelPicker>(R.id.wheelPickerSeconds).apply { selectedItemPosition = data.indexOf(seconds) }
        popup.findViewById<View>(R.id.timerPopupMinutesOkButton).performClick()
        looper.idle()
    }

    /**
     * All saved timers are stored as one JSON array under new_timer_settings and read back as a
     * list.
     */
    private fun savedTimers(): List<TimerEntity> = Gson().fromJson(
        Util.getStringFromUserDefaults(app, "new_timer_settings"), object : TypeToken<List<TimerEntity>>() {}.type)

    private fun listedRow(): View {
        val list = screen().requireView().findViewById<RecyclerView>(R.id.rv_timer)
        // 100 ms lets the list lay out. Exactly one timer is expected, and its row is returned;
        // the !! fails if that row is not laid out.
        looper.idleFor(Duration.ofMillis(100))
        assertEquals(1, list.adapter!!.itemCount)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun aTimerIsCreatedEditedListedAndStartedThroughPreparationIntoThePlayer() {
        openTimer()
        click(R.id.iv_add)
        assertTrue(screen() is NewEditTimerScreen)
        screen().requireView().findViewById<EditText>(R.id.timerNameTextView).setText("Morning sit")
        click(R.id.layoutTimerDuration)
        pickTime("15", "00")
        // The ambient sound comes from the bell picker.
        click(R.id.layoutAmbientSound)
        val pick = shadowOf(timer.get()).nextStartedActivityForResult
        assertEquals(BellActivity::class.java.name, pick.intent.component!!.className)
        val bells = Robolectric.buildActivity(BellActivity::class.java, pick.intent).setup().get()
        // Index 1 is the second bell row, whose name, Riacho, the ambient-sound row is asserted to
        // show once the result returns.
        bells.findViewById<LinearLayout>(R.id.llBells).getChildAt(1).performClick()
        // The result intent the bell screen set is handed back by hand, since the two activities
        // are built separately.
        shadowOf(timer.get()).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(bells).resultIntent)
        assertEquals("Riacho", rowValue(R.id.layoutAmbientSound))
        click(R.id.saveTimerButtom)

        assertTrue(screen() is TimerInitialScreen)
        var row = listedRow()
        assertEquals("Morning sit", row.findViewById<TextView>(R.id.tvTimerTitle).text.toString())
        assertEquals("15:00", row.findViewById<TextView>(R.id.tvTimerDuration).text.toString())

        // Edit: a longer duration and an interval bell every 30 s.
        row.findViewById<View>(R.id.ivTimerOptions).performClick()
        // The dialog's yes button opens the timer for editing, so the duration row starts from the
        // saved 15:00.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        looper.idle()
        assertEquals("15:00", rowValue(R.id.layoutTimerDuration))
        click(R.id.layoutTimerDuration)
        pickTime("20", "00")
        click(R.id.intervalBellConstraint)
        click(R.id.cbEnableBell)
        click(R.id.llFrequency)
        // The frequency popup is given seconds only. 30 s then reads back as 00:30.
        pickTime(null, "30")
        assertEquals("00:30", text(R.id.intervalTimerTextView))
        click(R.id.saveTimerButtom)

        // single() shows that editing replaced the timer instead of adding a second one.
        val saved = savedTimers().single()
        assertEquals("20:00", saved.duration)
        assertEquals("00:30", saved.intervalBellTime)
        assertTrue(saved.isChecked)
        assertEquals("Riacho", saved.getAmbientBell(app))
        row = listedRow()
        assertEquals("20:00", row.findViewById<TextView>(R.id.tvTimerDuration).text.toString())

        // Start: the preparation counts down its 10 s, then opens the player on the timer.
        row.performClick()
        val preparationIntent = shadowOf(timer.get()).nextStartedActivity
        assertEquals(PreparationActivity::class.java.name, preparationIntent.component!!.className)
        val preparation = Robolectric.buildActivity(PreparationActivity::class.java, preparationIntent).setup()
        // Before any time passes, the countdown shows its full 00:10. Then 12 simulated seconds
        // run past it with 2 s to spare.
        assertEquals("00:10", preparation.get().findViewById<TextView>(R.id.preparationActivityMainTimerText).text.toString())
        looper.idleFor(Duration.ofSeconds(12))
        assertTrue(preparation.get().isFinishing)
        val playerIntent = shadowOf(preparation.get()).nextStartedActivity
        assertEquals(PlayerScreenActivity::class.java.name, playerIntent.component!!.className)
        // The player gets the timer as JSON in an extra keyed by TimerEntity's class string. A
        // matching createdTime shows it is the saved timer.
        val started = Gson().fromJson(playerIntent.getStringExtra(TimerEntity::class.java.toString()), TimerEntity::class.java)
        assertEquals(saved.createdTime, started.createdTime)

        // The service is created by hand and its binder is registered for its component, so a bind
        // to PlayerNotificationService gets this instance.
        val service = Robolectric.buildService(PlayerNotificationService::class.java).create().get()
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(app, PlayerNotificationService::class.java), service.onBind(null))
        val player = Robolectric.buildActivity(PlayerScreenActivity::class.java, playerIntent).setup()
        looper.idleFor(Duration.ofSeconds(3))
        assertEquals("Morning sit", player.get().findViewById<TextView>(R.id.tvTitles).text.toString())
        // The start bell rang from the app's assets (sinos/Ombu.mp3), the stream's ambient sound from raw.
        val bell = app.assets.openFd("sinos/Ombu.mp3")
        // Because of the transform set in setUp, this descriptor's source compares by its asset
        // offset, so it matches the one the player was given.
        assertTrue(DataSource.toDataSource(bell.fileDescriptor, bell.startOffset, bell.length) in mediaSources)
        assertTrue(DataSource.toDataSource("android.resource://${app.packageName}/${R.raw.riacho}") in mediaSources)
        player.pause().stop().destroy()
    }

    @Test
    fun aMissingDurationReadsAsTenMinutesAndAZeroDurationNeitherStartsNorSaves() {
        // A quick timer stored under timer_settings with only a title set, so its duration is
        // whatever TimerEntity leaves by default. The row must still read 10:00.
        Util.saveStringToUserDefaults(app, "timer_settings", Gson().toJson(TimerEntity().apply { title = "Quick" }))
        openTimer()
        assertEquals("10:00", rowValue(R.id.layout_duration))

        click(R.id.layout_duration)
        pickTime("00", "00")
        // With 00:00 chosen, start shows the zero-duration toast and no activity is started.
        click(R.id.btn_start)
        assertEquals(app.getString(R.string.err_duration_zero), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(timer.get()).nextStartedActivity)

        click(R.id.iv_add)
        screen().requireView().findViewById<EditText>(R.id.timerNameTextView).setText("Nothing")
        click(R.id.layoutTimerDuration)
        pickTime("00", "00")
        click(R.id.saveTimerButtom)
        assertEquals(app.getString(R.string.err_duration_zero), ShadowToast.getTextOfLatestToast())
        assertTrue(screen() is NewEditTimerScreen)
        // Nothing was stored under new_timer_settings, and the editor is still the screen showing.
        assertNull(Util.getStringFromUserDefaults(app, "new_timer_settings"))
    }
}
