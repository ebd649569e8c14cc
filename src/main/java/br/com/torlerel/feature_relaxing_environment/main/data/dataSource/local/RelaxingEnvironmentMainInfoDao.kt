/*
 * Declares Room queries for the relaxing_environment_main_info table, which is read as a single
 * row.
 */
package br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.model.RelaxingEnvironmentMainInfoEntity

@Dao
interface RelaxingEnvironmentMainInfoDao {

    /**
     * LIMIT 1 returns only the first row, or null when the table is empty, so callers see at most
     * one entity even if several rows exist.
     */
    @Query("SELECT * FROM relaxing_environment_main_info LIMIT 1")
    suspend fun fetch(): RelaxingEnvironmentMainInfoEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(relaxingEnvironmentMainInfoEntity: RelaxingEnvironmentMainInfoEntity?)

    /**
     * Deletes every row, so fetch returns null until save runs again.
     */
    @Query("DELETE FROM relaxing_environment_main_info")
    suspend fun clear()
}
