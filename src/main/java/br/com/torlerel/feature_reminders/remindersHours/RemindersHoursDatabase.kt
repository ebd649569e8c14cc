package br.com.torlerel.feature_reminders.remindersHours

import androidx.room.RoomDatabase
import br.com.torlerel.feature_reminders.remindersHours.data.dataSource.local.database.RemindersHoursDao
import br.com.torlerel.feature_reminders.remindersHours.data.dataSource.local.database.RemindersHoursEntity

/**
 * Holds RemindersHoursEntity at version 1. Its Room implementation, RemindersHoursDatabase_Impl,
 * is kept in the sources (room-compiler 2.6.1 fails on the DAO's suspend methods under Kotlin 2.2),
 * so this class carries no @Database; changing the REMINDERS schema is done there.
 */
abstract class RemindersHoursDatabase : RoomDatabase() {
    abstract fun remindersDao(): RemindersHoursDao
}
