/*
 * Room access to the Surveys table, reading all rows and bulk-saving rows.
 */
package br.com.torlerel.feature_survey.data.dataSource.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SurveyDao {

    @Query("SELECT * FROM Surveys")
    suspend fun fetchAll(): List<SurveyEntity>

    /**
     * Rows whose id already exists are replaced whole.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAll(surveys: List<SurveyEntity>)
}
