/*
 * Schedules and cancels weekly repeating broadcast alarms for a program's reminders, and records
 * each scheduled reminder through the view model. startAlarmConfig has the view model convert the
 * chosen time and days, then stores the results in the mutable fields. createNormalRepeatingAlarm
 * then sets one AlarmManager alarm per distinct day on an IO coroutine, each with its own request
 * code from a block starting at id * 10. cancelAlarms rebuilds PendingIntents over that same block
 * so AlarmManager can match and remove them.
 */
package br.com.torlerel.feature_reminders.remindersHours.presentation.helper

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import br.com.torlerel.feature_reminders.remindersHours.presentation.RemindersHoursViewModel
import br.com.torlerel.feature_reminders.remindersHours.presentation.model.RemindersHoursUiModel
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemindersHoursHelper(
    private var remindersHoursViewModel: RemindersHoursViewModel
) {

    /**
     * These fields are written by startAlarmConfig and read inside the coroutine; reading one
     * before it is first assigned throws IllegalStateException.
     */
    private var newAlarmId by Delegates.notNull<Int>()
    private var hoursAndMinutesInTimestamp by Delegates.notNull<Long>()
    private var daysInTimestamp by Delegates.notNull<List<Long>>()
    private var alarmTimestamp by Delegates.notNull<Long>()

    /**
     * 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms, which still fits in Int before it is widened to
     * Long.
     */
    private val INTERVAL_ONE_WEEK: Long = 1000 * 60 * 60 * 24 * 7

    /**
     * One Intent is reused for every alarm and only its extras change, so its component stays the
     * same for both creation and cancellation.
     */
    private var remindersAlarmReceiverIntent =
        Intent()
            .setComponent(
                ComponentName(
                    "br.com.torlerel",
                    "br.com.torlerel.receiver.AlarmReceiver"
                )
            )

    fun startAlarmConfig(
        context: Context,
        daysSelected: List<Int>,
        hourAndMinutesSelected: Pair<Int, Int>,
        id: Int,
        programName: String,
        webSlug: String,
        userLanguage: String
    ) {
        hoursAndMinutesInTimestamp =
            remindersHoursViewModel.timeToTimestamp(hourAndMinutesSelected)

        // distinct drops repeated day timestamps, so this list can be shorter than daysSelected.
        daysInTimestamp =
            remindersHoursViewModel.daysSelectedToTimestamp(daysSelected).distinct()

        // Each program owns the alarm ids starting at id * 10
        newAlarmId = id * 10

        createNormalRepeatingAlarm(
            context,
            webSlug,
            programName,
            hourAndMinutesSelected,
            userLanguage,
            daysSelected
        )
    }

    private fun createNormalRepeatingAlarm(
        context: Context,
        webSlug: String,
        programName: String,
        timeSelected: Pair<Int, Int>,
        userLanguage: String,
        selectedDaysInInteger: List<Int>
    ) {
        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Runs asynchronously, so startAlarmConfig returns before any alarm is set or saved.
        CoroutineScope(Dispatchers.IO).launch {
            daysInTimestamp.forEachIndexed { index, dayInTimestamp ->

                remindersAlarmReceiverIntent.putExtra(
                    "web_slug",
                    webSlug
                ).putExtra("app_language", userLanguage)

                // The request code keeps each day's PendingIntent distinct; with
                // FLAG_UPDATE_CURRENT, reusing a code replaces the extras of the existing one.
                val pendingIntent = createPendingIntent(context, newAlarmId)

                // The day timestamp plus the time-of-day value gives the first trigger time.
                alarmTimestamp = dayInTimestamp + hoursAndMinutesInTimestamp

                alarmManager.setInexactRepeating(
                    AlarmManager.RTC_WAKEUP,
                    alarmTimestamp,
                    INTERVAL_ONE_WEEK,
                    pendingIntent
                )

                // When this index has a matching selected day, the reminder is saved under the
                // same id as its alarm; otherwise the coroutine ends without saving.
                if (index < selectedDaysInInteger.size) {
                    val reminder = RemindersHoursUiModel(
                        newAlarmId,
                        programName,
                        timeSelected.first,
                        timeSelected.second,
                        alarmTimestamp,
                        selectedDaysInInteger[index],
                        webSlug,
                        userLanguage
                    )

                    remindersHoursViewModel.saveAlarm(reminder)
                    // The next day gets the next id, e.g. program id 3 yields 30, 31, 32.
                    newAlarmId++
                } else {
                    return@launch
                }
            }
        }
    }

    private fun createPendingIntent(
        context: Context,
        alarmId: Int
    ): PendingIntent {

        // FLAG_IMMUTABLE only exists from API 23, so older versions pass FLAG_UPDATE_CURRENT
        // alone.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getBroadcast(
                context,
                alarmId,
                remindersAlarmReceiverIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getBroadcast(
                context,
                alarmId,
                remindersAlarmReceiverIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        return pendingIntent
    }

    fun cancelAlarms(context: Context, id: Int) {
        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        var alarmIdInitial = id * 10
        // The range covers nine ids, e.g. id 3 cancels request codes 30 through 38.
        val alarmIdFinal = alarmIdInitial + 8

        // The view model receives the block's first alarm id, not the program id.
        remindersHoursViewModel.cancelProgramAlarms(id * 10)

        while (alarmIdInitial <= alarmIdFinal) {
            // A PendingIntent with the same request code and intent component matches the
            // scheduled one, because extras are not compared.
            alarmManager.cancel(createPendingIntent(context, alarmIdInitial))
            alarmIdInitial++
        }
    }
}
