/*
 * Keeps surveys in a local DAO and records, in one preferences store, when and in which language
 * they were cached, while the app's chosen language is read from a separate preferences store.
 * Each call switches to Dispatchers.IO, so callers may use it from any coroutine.
 */
package br.com.torlerel.feature_survey.data.dataSource.local

import android.content.SharedPreferences

import br.com.torlerel.feature_survey.data.dataSource.local.database.SurveyDao
import br.com.torlerel.feature_survey.data.dataSource.local.database.SurveyEntity

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SurveyLocalDataSourceImpl(
    private val surveyDao: SurveyDao,
    private val sharedPreferences: SharedPreferences,
    private val languagePreferences: SharedPreferences
) : SurveyLocalDataSource {

    override suspend fun fetchSurvey(): List<SurveyEntity> = withContext(Dispatchers.IO) {
        surveyDao.fetchAll()
    }

    override suspend fun saveSurvey(surveys: List<SurveyEntity>) = withContext(Dispatchers.IO) {
        surveyDao.saveAll(surveys)
    }

    override suspend fun fetchLastCacheTime(): Long = withContext(Dispatchers.IO) {
        // Returns 0 until saveCacheTime has stored a value.
        sharedPreferences.getLong(LAST_CACHE_TIME_KEY, CACHE_TIME_DEFAULT_VALUE)
    }

    override suspend fun saveCacheTime(cacheTime: Long) = withContext(Dispatchers.IO) {
        // apply() writes to disk asynchronously but updates the in-memory value at once, so a
        // following fetchLastCacheTime already sees the new time.
        sharedPreferences.edit().putLong(LAST_CACHE_TIME_KEY, cacheTime).apply()
    }

    override suspend fun saveCacheLanguage(cacheLanguage: String) = withContext(Dispatchers.IO) {
        sharedPreferences.edit().putString(LAST_LANGUAGE_TIME_KEY, cacheLanguage).apply()
    }

    // Prefers the language chosen in the app, falling back to the system language when unset or empty
    override suspend fun getActualLanguage(): String = withContext(Dispatchers.IO) {
        val systemLanguage = Locale.getDefault().language
        val appLanguage = languagePreferences.getString("app_language", null) ?: systemLanguage
        // For example, a stored empty string becomes the system language, such as "en".
        appLanguage.ifEmpty { systemLanguage }
    }

    override suspend fun fetchLastCacheLanguage(): String = withContext(Dispatchers.IO) {
        // The Elvis fallback covers getString's nullable return type, and the default value is
        // returned until saveCacheLanguage has run.
        sharedPreferences.getString(LAST_LANGUAGE_TIME_KEY, CACHE_LANGUAGE_DEFAULT_VALUE) ?: CACHE_LANGUAGE_DEFAULT_VALUE
    }

    private companion object {
        const val LAST_CACHE_TIME_KEY = "last_cache_time_key"
        const val LAST_LANGUAGE_TIME_KEY = "last_cache_language_key"
        const val CACHE_TIME_DEFAULT_VALUE = 0L
        const val CACHE_LANGUAGE_DEFAULT_VALUE = ""
    }
}
