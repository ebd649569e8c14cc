/*
 * Room data access for Partner: insert replaces a row with the same id, delete matches by primary
 * key, and getPartner returns null when the table is empty.
 */
package br.com.torlerel.room.Partner

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PartnerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(partner: Partner)

    @Delete
    fun delete(partner: Partner)

    @Query("SELECT * FROM Partner")
    fun getPartner(): Partner?
}
