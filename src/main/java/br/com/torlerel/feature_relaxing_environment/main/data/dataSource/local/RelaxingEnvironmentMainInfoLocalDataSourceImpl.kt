/*
 * Backs the main info cache with a Room DAO for the entity and SharedPreferences for cache
 * metadata. Entity reads, writes and deletes go straight to RelaxingEnvironmentMainInfoDao. The
 * last cache time and the cached language live in sharedPreferences, while the current language is
 * read from the separate languagePreferences instance. The language methods switch to
 * Dispatchers.IO, and the entity methods rely on the DAO's suspend functions.
 */
package br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local

import android.content.SharedPreferences
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.model.RelaxingEnvironmentMainInfoEntity
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RelaxingEnvironmentMainInfoLocalDataSourceImpl(
    private val sharedPreferences: SharedPreferences,
    private val relaxingEnvironmentMainInfoDao: RelaxingEnvironmentMainInfoDao,
    private val languagePreferences: SharedPreferences
) : RelaxingEnvironmentMainInfoLocalDataSource {

    /**
     * Keys and defaults for sharedPreferences; each default is returned when its key has never
     * been written.
     */
    private companion object {
        private const val LAST_CACHE_TIME_KEY = "last_cache_time_key"
        private const val LAST_LANGUAGE_TIME_KEY = "last_cache_language_key"
        /**
         * getLastCacheTime returns this 0 until saveCacheTime has run once.
         */
        private const val CACHE_TIME_DEFAULT_VALUE = 0L
        /**
         * fetchLastCacheLanguage returns this value until saveCacheLanguage has run once.
         */
        private const val CACHE_LANGUAGE_DEFAULT_VALUE = ""
    }

    override suspend fun fetchInfo(): RelaxingEnvironmentMainInfoEntity? {
        return relaxingEnvironmentMainInfoDao.fetch()
    }

    override suspend fun saveInfo(relaxingEnvironmentMainInfoEntity: RelaxingEnvironmentMainInfoEntity?) {
        relaxingEnvironmentMainInfoDao.save(relaxingEnvironmentMainInfoEntity)
    }

    override suspend fun clearDatabase() {
        // Removes only the table rows; the cache time and language in sharedPreferences keep their
        // values.
        relaxingEnvironmentMainInfoDao.clear()
    }

    override suspend fun getLastCacheTime(): Long {
        return sharedPreferences.getLong(LAST_CACHE_TIME_KEY, CACHE_TIME_DEFAULT_VALUE)
    }

    override suspend fun saveCacheTime(cacheTime: Long) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // following getLastCacheTime already sees the new time.
        sharedPreferences.edit().putLong(LAST_CACHE_TIME_KEY, cacheTime).apply()
    }

    override suspend fun fetchLastCacheLanguage(): String = withContext(Dispatchers.IO) {
        // orEmpty maps a null from getString to an empty string, so the non-null return type
        // holds.
        sharedPreferences.getString(LAST_LANGUAGE_TIME_KEY, CACHE_LANGUAGE_DEFAULT_VALUE).orEmpty()
    }

    override suspend fun saveCacheLanguage(cacheLanguage: String) = withContext(Dispatchers.IO) {
        sharedPreferences.edit().putString(LAST_LANGUAGE_TIME_KEY, cacheLanguage).apply()
    }

    // Falls back to the device language when no app language is stored or it is empty
    override suspend fun getActualLanguage(): String = withContext(Dispatchers.IO) {
        // Example: with no stored app_language and a device locale of pt-BR, language is "pt" and
        // that is what the method returns.
        val language = Locale.getDefault().language
        languagePreferences.getString("app_language", null).orEmpty()
            .ifEmpty { language }
    }
}
