/*
 * Maps one REMINDERS row: a program's reminder time for a single day plus its other fields; Room
 * assigns the id when it is saved as 0.
 */
package br.com.torlerel.feature_reminders.remindersHours.data.dataSource.local.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "REMINDERS")
data class RemindersHoursEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    var programName: String,
    var hours: Int,
    var minutes: Int,
    var totalTime: Long,
    var dayOfTheWeek: Int,
    var webSlug: String,
    var language: String
)
