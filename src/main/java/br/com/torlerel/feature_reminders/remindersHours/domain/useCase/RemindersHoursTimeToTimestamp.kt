/*
 * Sets the held calendar's hour and minute to the chosen pair and returns its epoch milliseconds;
 * date, seconds and milliseconds stay as they were when the calendar was first created.
 */
package br.com.torlerel.feature_reminders.remindersHours.domain.useCase

import java.util.Calendar

class RemindersHoursTimeToTimestamp {
    private val calendar by lazy { Calendar.getInstance() }

    fun timeToTimestamp(timeSelected: Pair<Int, Int>): Long {
        calendar.set(Calendar.HOUR_OF_DAY, timeSelected.first)
        calendar.set(Calendar.MINUTE, timeSelected.second)

        return calendar.timeInMillis
    }
}
