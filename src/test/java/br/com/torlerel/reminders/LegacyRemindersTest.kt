/*
 * Tests the legacy reminders against Robolectric's shadow AlarmManager: the Alarm helper
 * rebuilding saved alarms, and the gratitude diary screen with its day picker. Alarms are read
 * from the shadow's scheduled list, and at() turns a trigger time into a Calendar so day, hour and
 * minute can be checked.
 */
package br.com.torlerel.reminders

import android.app.AlarmManager
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import br.com.torlerel.R
import br.com.torlerel.activity.DailyGratitudeRememberActivity
import br.com.torlerel.activity.DaySelectionActivity
import br.com.torlerel.helper.Alarm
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
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm
import java.util.Calendar

/** The legacy reminders: helper.Alarm and the gratitude diary's reminder screen with its day picker. */
@RunWith(RobolectricTestRunner::class)
class LegacyRemindersTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    /**
     * A getter, so each read asks the shadow for the current alarms instead of keeping an old
     * list.
     */
    private val alarms get() = shadowOf(alarmManager).scheduledAlarms

    @After
    fun tearDown() = stopKoin()

    private fun ScheduledAlarm.at() = Calendar.getInstance().apply { timeInMillis = triggerAtTime }

    @Test
    fun alarmStartRearmsTheSavedReminders() {
        // Saves one reminder under the gratitude week-day key for Monday and one under the Alarm
        // class name; the test expects them back as a weekly alarm at 7:30 and a daily one at
        // 21:05.
        Alarm.saveAlarmCustom(context, "7:30", "gratitude_alarm_week_day_" + Calendar.MONDAY, 31)
        Alarm.saveAlarmCustom(context, "21:05", Alarm::class.java.toString(), 1)
        // As after a restart of the device: the alarm manager has forgotten them.
        alarms.toList().forEach { alarmManager.cancel(it.operation) }
        assertTrue(alarms.isEmpty())

        Alarm.start(context)

        // single fails unless exactly one alarm repeats every seven days.
        val weekly = alarms.single { it.interval == AlarmManager.INTERVAL_DAY * 7 }.at()
        assertEquals(Calendar.MONDAY, weekly.get(Calendar.DAY_OF_WEEK))
        assertEquals(7, weekly.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, weekly.get(Calendar.MINUTE))
        val daily = alarms.single { it.interval == AlarmManager.INTERVAL_DAY }.at()
        assertEquals(21, daily.get(Calendar.HOUR_OF_DAY))
        // The daily alarm must be set for its next 21:05 in the future, not for a time already
        // past today.
        assertTrue(daily.timeInMillis > System.currentTimeMillis())
    }

    @Test
    fun gratitudeReminderArmsOnlyTheDaysPicked() {
        val gratitude = Robolectric.buildActivity(DailyGratitudeRememberActivity::class.java).setup()
        gratitude.get().findViewById<View>(R.id.btOn).performClick()
        // The week-days row starts DaySelectionActivity; Robolectric records the intent and the
        // picker is built from it below.
        gratitude.get().findViewById<View>(R.id.rlWeekDays).performClick()
        val picker = Robolectric.buildActivity(DaySelectionActivity::class.java,
            shadowOf(gratitude.get()).nextStartedActivity).setup()
        val days = picker.get().findViewById<LinearLayout>(R.id.llDays)
        // Monday comes first: keep it alone.
        (1 until days.childCount).forEach { (days.getChildAt(it) as CheckBox).performClick() }
        picker.pause().stop().destroy()
        // Pausing and resuming the gratitude screen after the picker closes is the point at which
        // tvDays must show the new choice.
        gratitude.pause().resume()
        assertEquals("Mon", gratitude.get().findViewById<TextView>(R.id.tvDays).text.toString())

        // Alarms are checked only after the gratitude screen is destroyed, so closing it must
        // leave the alarm armed.
        gratitude.pause().stop().destroy()

        // Exactly one alarm: a weekly one on Monday, none for the unchecked days.
        val alarm = alarms.single()
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.interval)
        assertEquals(Calendar.MONDAY, alarm.at().get(Calendar.DAY_OF_WEEK))
        assertEquals(7, alarm.at().get(Calendar.HOUR_OF_DAY))
    }
}
