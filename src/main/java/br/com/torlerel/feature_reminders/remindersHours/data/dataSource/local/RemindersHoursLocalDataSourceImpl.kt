/*
 * Implements the local data source by passing each call straight to the Room DAO. It adds no
 * caching, mapping or error handling of its own, so its results and failures are the DAO's.
 */
package br.com.torlerel.feature_reminders.remindersHours.data.dataSource.local

import br.com.torlerel.feature_reminders.remindersHours.data.dataSource.local.database.RemindersHoursDao
import br.com.torlerel.feature_reminders.remindersHours.data.dataSource.local.database.RemindersHoursEntity

class RemindersHoursLocalDataSourceImpl(
    private val remindersHoursDao: RemindersHoursDao
) : RemindersHoursLocalDataSource {

    override suspend fun saveAlarm(newAlarm: RemindersHoursEntity) {
        remindersHoursDao.saveAlarm(newAlarm)
    }

    override suspend fun cancelProgramAlarm(id: Int) {
        remindersHoursDao.cancelProgramAlarm(id)
    }

    /**
     * This call and getDaysSelected are not suspending, so their queries run synchronously on the
     * calling thread.
     */
    override fun getProgramEntity(programName: String): RemindersHoursEntity {
        return remindersHoursDao.getProgramEntity(programName)
    }

    override fun getDaysSelected(programName: String): List<Int> {
        return remindersHoursDao.getDaysSelected(programName)
    }
}
