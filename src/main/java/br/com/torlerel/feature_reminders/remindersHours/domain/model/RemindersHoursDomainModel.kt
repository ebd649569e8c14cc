/*
 * Holds one reminder's fields in the domain layer; the data mapper copies them into the database
 * entity in this order.
 */
package br.com.torlerel.feature_reminders.remindersHours.domain.model

data class RemindersHoursDomainModel(
    val id: Int,
    val programName: String,
    val hours: Int,
    val minutes: Int,
    val totalTime: Long,
    val dayOfTheWeek: Int,
    val webSlug: String,
    val language: String
)
