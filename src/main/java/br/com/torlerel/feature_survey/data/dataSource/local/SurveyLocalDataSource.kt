package br.com.torlerel.feature_survey.data.dataSource.local

import br.com.torlerel.feature_survey.data.dataSource.local.database.SurveyEntity

/**
 * Suspend contract for locally stored survey entities and their cache metadata, a Long time and a
 * language string, plus a lookup of the current language.
 */
internal interface SurveyLocalDataSource {
    suspend fun saveSurvey(surveys: List<SurveyEntity>)
    suspend fun fetchSurvey(): List<SurveyEntity>
    suspend fun fetchLastCacheTime(): Long
    suspend fun saveCacheTime(cacheTime: Long)
    suspend fun saveCacheLanguage(cacheLanguage:String)
    suspend fun fetchLastCacheLanguage(): String
    suspend fun getActualLanguage(): String
}
