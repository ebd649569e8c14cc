/*
 * Implements the reminder repository by passing each call unchanged to the local data source. It
 * adds no caching, mapping or error handling, so any exception from that source reaches the
 * caller.
 */
package br.com.torlerel.feature_reminders.remindersHours.data.repository

import br.com.torlerel.feature_reminders.remindersHours.data.dataSource.local.RemindersHoursLocalDataSource
import br.com.torlerel.feature_reminders.remindersHours.data.dataSource.local.database.RemindersHoursEntity

class RemindersHoursRepositoryImpl(private val remindersHoursLocalDataSource: RemindersHoursLocalDataSource) :
    RemindersHoursRepository {

    override suspend fun saveAlarm(remindersHoursEntity: RemindersHoursEntity) {
        remindersHoursLocalDataSource.saveAlarm(remindersHoursEntity)
    }

    /**
     * Not suspending, so it runs on the caller's thread and the caller picks the dispatcher.
     */
    override fun getProgramEntity(programName: String): RemindersHoursEntity {
        return remindersHoursLocalDataSource.getProgramEntity(programName)
    }

    override fun getDaysSelected(practiceName: String): List<Int> {
        return remindersHoursLocalDataSource.getDaysSelected(practiceName)
    }

    /**
     * Passes idTimes10 as is to the data source's cancelProgramAlarm.
     */
    override suspend fun cancelProgramAlarms(idTimes10: Int) {
        remindersHoursLocalDataSource.cancelProgramAlarm(idTimes10)
    }
}
