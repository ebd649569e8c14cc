/*
 * Turns selected weekdays into millisecond offsets from today, one or two per day.
 */
package br.com.torlerel.feature_reminders.remindersHours.domain.useCase

import android.app.AlarmManager
import java.util.Calendar

class RemindersHoursDaysToTimestamp {
    /**
     * Lazy and kept for the instance's life, so "today" is fixed at first use.
     */
    private val calendar by lazy { Calendar.getInstance() }

    // Offset in milliseconds from today to each selected weekday
    fun daysSelectedToTimestamp(daysSelected: List<Int>): ArrayList<Long> {
        val list = arrayListOf<Long>()
        for (day in daysSelected) {
            // DAY_OF_WEEK runs 1 (Sunday) to 7; minus one gives 0–6. Today Wednesday (3), day 1
            // gives -2, then +7 = 5 days.
            var diff: Long = (day - (calendar.get(Calendar.DAY_OF_WEEK) - 1)).toLong()
            if (diff > 0) {
                list.add(diff * AlarmManager.INTERVAL_DAY)
            }
            if (diff < 0) {
                diff += 7
                list.add(diff * AlarmManager.INTERVAL_DAY)
            }
            // Same weekday always gets a one-week offset, plus zero when the held calendar is not
            // before now.
            if (diff == 0L) {
                if (!calendar.before(Calendar.getInstance())) {
                    list.add(0)
                }
                list.add(AlarmManager.INTERVAL_DAY * 7)
            }
        }
        return list
    }
}
