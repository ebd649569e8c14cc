/*
 * Keeps the sound list and cache bookkeeping on the device. Sound entities are read, saved and
 * cleared through the DAO. The last cache time and cache language are stored as single values in
 * sharedPreferences, while the language currently in effect is read from languagePreferences. Only
 * the language methods switch to Dispatchers.IO; the DAO and cache-time calls run in the caller's
 * coroutine context.
 */
package br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local

import android.content.SharedPreferences
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.model.RelaxingEnvironmentMainSoundsEntity
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RelaxingEnvironmentMainSoundsLocalDataSourceImpl(
    private val sharedPreferences: SharedPreferences,
    private val relaxingEnvironmentMainSoundsDao: RelaxingEnvironmentMainSoundsDao,
    private val languagePreferences: SharedPreferences,
) : RelaxingEnvironmentMainSoundsLocalDataSource {
    /**
     * The nullable result comes straight from the DAO, so callers must handle both null and an
     * empty list.
     */
    override suspend fun fetchSounds(): List<RelaxingEnvironmentMainSoundsEntity>? {
        return relaxingEnvironmentMainSoundsDao.fetch()
    }

    override suspend fun saveSounds(relaxingEnvironmentMainSoundsEntity: List<RelaxingEnvironmentMainSoundsEntity>) {
        relaxingEnvironmentMainSoundsDao.save(relaxingEnvironmentMainSoundsEntity)
    }

    override suspend fun clearDatabase() {
        relaxingEnvironmentMainSoundsDao.clear()
    }

    override suspend fun getLastCacheTime(): Long {
        // Returns 0 until a cache time has been saved.
        return sharedPreferences.getLong(LAST_CACHE_TIME_KEY, CACHE_TIME_DEFAULT_VALUE)
    }

    override suspend fun saveCacheTime(cacheTime: Long) {
        // apply() changes the in-memory value at once and writes to disk in the background, so a
        // read right after this call already sees the new time.
        sharedPreferences.edit().putLong(LAST_CACHE_TIME_KEY, cacheTime).apply()
    }

    override suspend fun fetchLastCacheLanguage(): String {
        return withContext(Dispatchers.IO) {
            // Reads from sharedPreferences, not languagePreferences; a missing key and a stored
            // null both come back as an empty string.
            sharedPreferences.getString(
                LAST_LANGUAGE_TIME_KEY,
                CACHE_LANGUAGE_DEFAULT_VALUE
            ) ?: ""
        }
    }

    override suspend fun saveCacheLanguage(cacheLanguage: String) {
        withContext(Dispatchers.IO) {
            sharedPreferences.edit().putString(LAST_LANGUAGE_TIME_KEY, cacheLanguage).apply()
        }
    }

    override suspend fun getActualLanguage(): String {
        return withContext(Dispatchers.IO) {
            val systemLanguage = Locale.getDefault().language
            // A missing app_language and an empty one both fall back to the system language: with
            // system language "en", a stored "" gives "en" and a stored "pt" gives "pt".
            val selectedLanguage = languagePreferences.getString("app_language", null) ?: systemLanguage
            selectedLanguage.ifEmpty { systemLanguage }
        }
    }

    /**
     * Saved values are looked up by these key strings, so renaming a key makes earlier saved
     * values unreachable.
     */
    private companion object {
        @Deprecated("O cache local está sendo desabilitado para sempre buscar dados no Firebase.")
        const val CACHE_TIME_DEFAULT_VALUE = 0L
        @Deprecated("O cache local está sendo desabilitado para sempre buscar dados no Firebase.")
        const val LAST_CACHE_TIME_KEY = "last_cache_time_key"
        @Deprecated("O cache local está sendo desabilitado para sempre buscar dados no Firebase.")
        const val CACHE_LANGUAGE_DEFAULT_VALUE = ""
        @Deprecated("O cache local está sendo desabilitado para sempre buscar dados no Firebase.")
        const val LAST_LANGUAGE_TIME_KEY = "last_cache_language_key"
    }
}
