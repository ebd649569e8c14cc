/*
 * Gathers shared values for the reminders feature: time-unit factors, limits, bundle and intent
 * keys, a color and small numbers. The days screen reads its arguments and the host intent's
 * extras under these keys and sends values back under the same keys, so renaming a key here
 * changes both sides at once.
 */
package br.com.torlerel.feature_reminders

object RemindersConstants {
    const val NUMBER_OF_WEEK_DAYS = 7
    const val APP_LANGUAGE = "app_language"
    const val APP_MAIN_PATH = "br.com.torlerel"
    const val ALARM_RECEIVER_PATH = "br.com.torlerel.receiver.AlarmReceiver"
    // utils for converting Times
    const val minutesInAHour = 60L
    /**
     * Multiplying the factors converts units; one hour is 60 × 60 × 1000 = 3,600,000 milliseconds.
     */
    const val secondsInAMinute = 60L
    const val millisecondsInASecond = 1000L
    const val hoursInADay = 24L
    const val ZERO_LONG = 0L

    // limits
    const val MAX_NUMBER_OF_ALARMS_POSSIBLE = 8
    /**
     * Holds the seven week-day indexes 0 to 6, one for each of NUMBER_OF_WEEK_DAYS.
     */
    val emptyArrayList = arrayListOf(0, 1, 2, 3, 4, 5, 6)

    // Keys
    const val REMINDERS_DEFAULT_ALARM = "RemindersDefaultAlarm"
    /**
     * Keys for the days, hours, minutes and button flag that the days screen receives as arguments
     * and passes on when it navigates.
     */
    const val SELECTED_DAYS = "selectedDays"
    const val SELECTED_HOURS = "selectedHours"
    const val SELECTED_MINUTES = "selectedMinutes"
    const val SELECTED_BUTTON = "selectedButton"
    const val PROGRAM_NAME = "programName"
    const val WEB_SLUG = "web_slug"
    const val HEX_COLOR = "hexColor"
    const val DIARY_OF_GRATITUDE = "diaryOfGratitude"
    const val REMINDERS = "reminders"
    const val EXTRAS = "extras"
    const val COLOR_APP_PINK = "#E09090"
    const val PROGRAM_ID = "programId"

    // Numbers
    const val ZERO = 0
    const val ONE = 1
    const val TWO = 2
    const val THREE = 3
    const val FOUR = 4
    const val FIVE = 5
    const val SIX = 6
    const val SEVEN = 7
    const val TEN = 10
    const val TWENTY = 20
    const val THIRTY = 30
}
