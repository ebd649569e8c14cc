/*
 * Reads and writes reminder rows in the REMINDERS table, looking them up by id or program name.
 */
package br.com.torlerel.feature_reminders.remindersHours.data.dataSource.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RemindersHoursDao {
    /**
     * With REPLACE, inserting an entity whose id already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAlarm(newAlarm: RemindersHoursEntity)

    @Query("DELETE FROM REMINDERS WHERE id = :id")
    suspend fun cancelProgramAlarm(id: Int)

    @Query("SELECT * FROM REMINDERS WHERE programName = :programName")
    fun getProgramEntity(programName: String): RemindersHoursEntity

    /**
     * Each row stores a single day, so a program reminded on several days has several rows and
     * yields one value per row.
     */
    @Query("SELECT dayOfTheWeek FROM REMINDERS WHERE programName = :programName")
    fun getDaysSelected(programName: String): List<Int>
}
