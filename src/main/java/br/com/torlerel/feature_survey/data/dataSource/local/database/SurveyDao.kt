package br.com.torlerel.feature_survey.data.dataSource.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Blocking calls: this build's Room processor (2.6.1) cannot read the Kotlin 2.2 metadata of
 * suspend functions' Continuation. SurveyLocalDataSourceImpl calls them on Dispatchers.IO.
 */
@Dao
interface SurveyDao {

    /**
     * Returns every stored survey; row order is not specified by the query.
     */
    @Query("SELECT * FROM Surveys")
    fun fetchAll(): List<SurveyEntity>

    /**
     * A survey whose id already exists overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAll(surveys: List<SurveyEntity>)
}
