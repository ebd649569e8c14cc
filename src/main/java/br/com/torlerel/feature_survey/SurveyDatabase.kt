package br.com.torlerel.feature_survey

import androidx.room.Database
import androidx.room.RoomDatabase

import br.com.torlerel.feature_survey.data.dataSource.local.database.SurveyDao
import br.com.torlerel.feature_survey.data.dataSource.local.database.SurveyEntity

/**
 * Room database with a single SurveyEntity table at version 1, reached only through SurveyDao; no
 * schema file is exported.
 */
@Database(entities = [SurveyEntity::class], version = 1, exportSchema = false)
internal abstract class SurveyDatabase : RoomDatabase() {
    abstract fun surveyDao(): SurveyDao
}
