/*
 * Defines the local storage operations for reminder alarms: saving and deleting rows, which
 * suspend, and looking up a program's row or its stored days, which do not.
 */
package br.com.torlerel.feature_reminders.remindersHours.data.dataSource.local

import br.com.torlerel.feature_reminders.remindersHours.data.dataSource.local.database.RemindersHoursEntity

interface RemindersHoursLocalDataSource {
    suspend fun saveAlarm(newAlarm: RemindersHoursEntity)
    suspend fun cancelProgramAlarm(id: Int)
    fun getProgramEntity(programName: String): RemindersHoursEntity
    fun getDaysSelected(programName: String): List<Int>
}
