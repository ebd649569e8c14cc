/*
 * Room database at schema version 1 that holds only the Partner table and exposes its DAO.
 */
package br.com.torlerel.room.Partner

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [Partner::class], version = 1, exportSchema = false)

abstract class PartnerDatabase : RoomDatabase() {

    abstract fun partnerDao(): PartnerDao

}
