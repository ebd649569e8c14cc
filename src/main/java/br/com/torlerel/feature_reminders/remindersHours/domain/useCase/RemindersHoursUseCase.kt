/*
 * Gives callers reminder operations over the repository: lookups and cancelling pass straight
 * through, while saveAlarm first converts the domain model to an entity with the mapper.
 */
package br.com.torlerel.feature_reminders.remindersHours.domain.useCase

import br.com.torlerel.feature_reminders.remindersHours.data.dataSource.local.database.RemindersHoursEntity
import br.com.torlerel.feature_reminders.remindersHours.data.mapper.toRemindersHoursEntity
import br.com.torlerel.feature_reminders.remindersHours.data.repository.RemindersHoursRepository
import br.com.torlerel.feature_reminders.remindersHours.domain.model.RemindersHoursDomainModel

class RemindersHoursUseCase(private val remindersHoursRepositoryImpl: RemindersHoursRepository) {

    /**
     * Not suspending, so it runs on the caller's thread.
     */
    fun getProgramEntity(programName: String): RemindersHoursEntity =
        remindersHoursRepositoryImpl.getProgramEntity(programName)

    fun getDaysSelectedDB(programName: String): List<Int> =
        remindersHoursRepositoryImpl.getDaysSelected(programName)

    suspend fun saveAlarm(remindersHoursDomainModel: RemindersHoursDomainModel) {
        remindersHoursRepositoryImpl.saveAlarm(remindersHoursDomainModel.toRemindersHoursEntity())
    }

    /**
     * idTimes10 is handed on unchanged; this use case does no arithmetic on it.
     */
    suspend fun cancelProgramAlarms(idTimes10: Int) {
        remindersHoursRepositoryImpl.cancelProgramAlarms(idTimes10)
    }
}
