/*
 * Immutable holder for a reminder hour in the presentation layer, converted to the domain model by
 * the mapper.
 */
package br.com.torlerel.feature_reminders.remindersHours.presentation.model

/**
 * totalTime is a Long, while hours and minutes are Int values.
 */
data class RemindersHoursUiModel(
    val id: Int,
    val programName: String,
    val hours: Int,
    val minutes: Int,
    val totalTime: Long,
    val dayOfTheWeek: Int,
    val webSlug: String,
    val language: String
)
