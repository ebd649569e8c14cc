/*
 * Declares the Room database at schema version 1, whose only table holds RemindersHoursEntity
 * rows, and exposes RemindersHoursDao for reading and changing those rows.
 */
package br.com.torlerel.feature_reminders.remindersHours

import androidx.room.Database
import androidx.room.RoomDatabase
import br.com.torlerel.feature_reminders.remindersHours.data.dataSource.local.database.RemindersHoursDao
import br.com.torlerel.feature_reminders.remindersHours.data.dataSource.local.database.RemindersHoursEntity

@Database(entities = [RemindersHoursEntity::class], version = 1)
abstract class RemindersHoursDatabase : RoomDatabase() {
    abstract fun remindersDao(): RemindersHoursDao
}
