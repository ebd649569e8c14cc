/*
 * Defines the storage contract for reminder alarms: saving and cancelling suspend, while looking
 * up a program's entity or its selected days returns directly.
 */
package br.com.torlerel.feature_reminders.remindersHours.data.repository

import br.com.torlerel.feature_reminders.remindersHours.data.dataSource.local.database.RemindersHoursEntity

interface RemindersHoursRepository {
    suspend fun saveAlarm(remindersHoursEntity: RemindersHoursEntity)
    suspend fun cancelProgramAlarms(idTimes10: Int)
    fun getProgramEntity(programName: String): RemindersHoursEntity
    fun getDaysSelected(practiceName: String): List<Int>
}
