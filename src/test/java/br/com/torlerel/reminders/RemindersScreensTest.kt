/*
 * Tests the reminders feature: the hours and days screens of RemindersActivity, the alarms they
 * schedule, and the notification one of them posts when fired. open starts the activity with the
 * extras of a program and returns its root view plus a close function; close destroys the activity
 * and settles, which is when alarms are checked. settle mixes main-looper idling with real sleeps
 * because the screens' data work runs on other threads.
 */
package br.com.torlerel.reminders

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.R
import br.com.torlerel.feature_reminders.RemindersActivity
import com.aigestudio.wheelpicker.WheelPicker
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
import java.util.Calendar

/** The reminders feature (RemindersActivity: hours and days screens) and the alarm it schedules. */
@RunWith(RobolectricTestRunner::class)
class RemindersScreensTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every read returns a shadow of the current AlarmManager service.
     */
    private val alarmManager get() = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val alarms get() = alarmManager.scheduledAlarms

    @After
    fun tearDown() = stopKoin()

    private companion object {
        // Index 0 is Sunday, as with Calendar.DAY_OF_WEEK - 1 and the day list's adapter
        // positions.
        val DAYS = listOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat")
    }

    /** Opens the reminders of a program as NewInfoActivity does; returns the screen's root view. */
    private fun open(): Pair<View, () -> Unit> {
        val extras = Bundle().apply {
            putString("programName", "Sleep")
            putString("hexColor", "#334455")
            putString("app_language", "en")
            putInt("programId", 5)
            putString("web_slug", "sono")
        }
        // The program data travels as one Bundle under the "extras" key.
        val intent = Intent(context, RemindersActivity::class.java).putExtra("extras", extras)
        val controller = Robolectric.buildActivity(RemindersActivity::class.java, intent).setup()
        settle()
        // close runs pause, stop and destroy in order, then settles so saving and alarm work
        // finish before assertions.
        return controller.get().window.decorView to { controller.pause().stop().destroy(); settle() }
    }

    /** Lets the screens' Room work (on its own threads) finish and reach the views. */
    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(30)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Turns the reminder on; all seven days start chosen, [uncheck] are taken off on the days screen. */
    private fun View.chooseYesAndUncheck(vararg uncheck: Int) {
        findViewById<View>(R.id.remindersBtnYes).performClick()
        findViewById<View>(R.id.remindersWeekDays).performClick()
        settle()
        val days = findViewById<RecyclerView>(R.id.remindersDaySelectionRecyclerView)
        // Each index is an adapter position on the days list; the holder must already be laid out,
        // or the !! throws.
        uncheck.forEach { days.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        // The left icon leaves the days screen, and settle lets the choice reach
        // remindersDaysSelected.
        findViewById<View>(R.id.leftIconContainer).performClick()
        settle()
    }

    @Test
    fun daysAndHoursChosenOnTheScreensAreListedAfterReopening() {
        val (screen, close) = open()
        screen.findViewById<WheelPicker>(R.id.remindersWheelPickerHour).setSelectedItemPosition(8)
        screen.findViewById<WheelPicker>(R.id.remindersWheelPickerMinutes).setSelectedItemPosition(30)
        // Two days that are not today (a chosen today also gets a one-week alarm, as the code has it).
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
        // For example on a Friday DAY_OF_WEEK is 6, so today is 5 and chosen is (6, 1) sorted to
        // [1, 6], that is "Mon, Sat".
        val chosen = listOf((today + 1) % 7, (today + 3) % 7).sorted()
        // Every position outside chosen is unchecked, leaving the two chosen days.
        screen.chooseYesAndUncheck(*(0..6).filter { it !in chosen }.toIntArray())
        val names = chosen.joinToString(", ") { DAYS[it] }
        assertEquals(names, screen.text(R.id.remindersDaysSelected))
        close()
        // One alarm per chosen day.
        assertEquals(2, alarms.size)

        val (again, _) = open()
        assertEquals(names, again.text(R.id.remindersDaysSelected))
        // Wheel positions must come back as saved, showing the time is stored along with the days.
        assertEquals(8, again.findViewById<WheelPicker>(R.id.remindersWheelPickerHour).currentItemPosition)
        assertEquals(30, again.findViewById<WheelPicker>(R.id.remindersWheelPickerMinutes).currentItemPosition)
    }

    @Test
    fun scheduledAlarmWhenFiredPostsTheReminderNotification() {
        val (screen, close) = open()
        screen.findViewById<View>(R.id.remindersBtnYes).performClick()
        close()
        val alarm = alarms.first()
        // With all seven days left chosen, the first alarm repeats weekly.
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.interval)

        // fireAlarm sends the alarm's PendingIntent, and idling lets its receiver run and post the
        // notification.
        alarmManager.fireAlarm(alarm)
        shadowOf(Looper.getMainLooper()).idle()

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, notifications.size)
        assertEquals(context.getString(R.string.reminder_notification_text),
            shadowOf(notifications[0]).contentText.toString())
    }

    @Test
    fun reminderWithNoDayChosenSchedulesNothingAndReopensOff() {
        val (screen, close) = open()
        screen.chooseYesAndUncheck(0, 1, 2, 3, 4, 5, 6)
        // With no day left, the label shows the None string and close schedules nothing.
        assertEquals(context.getString(R.string.None), screen.text(R.id.remindersDaysSelected))
        close()
        assertTrue(alarms.isEmpty())

        val (again, _) = open()
        assertEquals("Sun, Mon, Tue, Wed, Thu, Fri, Sat", again.text(R.id.remindersDaysSelected))
        // Reopened with all seven days listed and the time picker at 0.4 alpha, the off state.
        assertEquals(0.4f, again.findViewById<View>(R.id.remindersTimerHoursAndMinutes).alpha)
    }

    @Test
    fun answeringNoCancelsTheScheduledAlarms() {
        val (screen, close) = open()
        screen.findViewById<View>(R.id.remindersBtnYes).performClick()
        close()
        assertTrue(alarms.isNotEmpty())

        val (again, closeAgain) = open()
        // Answering No and closing must remove the alarms scheduled by the earlier Yes.
        again.findViewById<View>(R.id.remindersBtnNo).performClick()
        closeAgain()
        assertTrue(alarms.isEmpty())
    }
}
