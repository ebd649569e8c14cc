/*
 * Declares Room queries for the relaxing_environment_main_sounds table, which is read and written
 * as a whole list.
 */
package br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.model.RelaxingEnvironmentMainSoundsEntity

@Dao
interface RelaxingEnvironmentMainSoundsDao {

    /**
     * The query has no ORDER BY, so it does not fix the order of the returned list.
     */
    @Query("SELECT * FROM relaxing_environment_main_sounds")
    suspend fun fetch(): List<RelaxingEnvironmentMainSoundsEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(relaxingEnvironmentMainSoundsEntity: List<RelaxingEnvironmentMainSoundsEntity>)

    /**
     * Deletes all rows. REPLACE in save overwrites only rows whose primary keys match, so sounds
     * missing from a new list are dropped only by clearing first.
     */
    @Query("DELETE FROM relaxing_environment_main_sounds")
    suspend fun clear()
}
