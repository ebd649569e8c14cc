/*
 * Holds one week-day row: its list index, its label and whether it is checked.
 */
package br.com.torlerel.feature_reminders.remindersDays.presentation.model

data class RemindersDaysUiModel(
    var position: Int,
    var weekDay: String,
    var checkBox: Boolean
)
