/*
 * Keeps a cached ads-info record in the DAO and its cache time and cache language in one
 * SharedPreferences, reading the app's chosen language from a separate preferences store. Every
 * call switches to Dispatchers.IO, so suspending callers never block on disk access.
 */
package br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.local

import android.content.SharedPreferences
import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.local.database.WhyAdsInfoDao
import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.local.database.WhyAdsInfoEntity
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WhyAdsInfoLocalDataSourceImpl(
    private val whyAdsInfoDao: WhyAdsInfoDao,
    private val sharedPreferences: SharedPreferences,
    private val languagePreferences: SharedPreferences
) : WhyAdsInfoLocalDataSource {

    override suspend fun saveWhyAdsInfo(whyAdsInfo: WhyAdsInfoEntity) {
        withContext(Dispatchers.IO) {
            whyAdsInfoDao.save(whyAdsInfo)
        }
    }

    override suspend fun fetchWhyAdsInfo(): WhyAdsInfoEntity {
        return withContext(Dispatchers.IO) {
            // A missing record yields a placeholder entity instead of null, so callers always
            // receive a value.
            whyAdsInfoDao.fetch() ?: WhyAdsInfoEntity(0, "")
        }
    }

    override suspend fun fetchLastCacheTime(): Long {
        return withContext(Dispatchers.IO) {
            // Returns 0 when no time has been saved yet.
            sharedPreferences.getLong(LAST_CACHE_TIME_KEY, CACHE_TIME_DEFAULT_VALUE)
        }
    }

    override suspend fun saveCacheTime(cacheTime: Long) {
        withContext(Dispatchers.IO) {
            // apply() writes to disk asynchronously, but the new value is visible to later reads
            // right away.
            sharedPreferences.edit().putLong(LAST_CACHE_TIME_KEY, cacheTime).apply()
        }
    }

    override suspend fun fetchLastCacheLanguage(): String {
        return withContext(Dispatchers.IO) {
            // The elvis fallback keeps the result non-null, since getString is declared nullable.
            sharedPreferences.getString(LAST_LANGUAGE_TIME_KEY, CACHE_LANGUAGE_DEFAULT_VALUE) ?: ""
        }
    }

    override suspend fun saveCacheLanguage(cacheLanguage: String) {
        withContext(Dispatchers.IO) {
            sharedPreferences.edit().putString(LAST_LANGUAGE_TIME_KEY, cacheLanguage).apply()
        }
    }

    override suspend fun getActualLanguage(): String {
        return withContext(Dispatchers.IO) {
            val actualLanguage = Locale.getDefault().language

            // A missing "app_language" key falls back to the device language, for example "pt".
            val languageFromPrefs =
                languagePreferences.getString("app_language", null) ?: actualLanguage

            //languageFromPrefs may be an empty string; fall back to the device language
            //so that there is always a language.
            languageFromPrefs.ifEmpty {
                actualLanguage
            }
        }
    }

    private companion object {
        /**
         * Changing these key strings would leave values already stored under the old keys unread.
         */
        const val LAST_CACHE_TIME_KEY = "last_cache_time_key"
        const val LAST_LANGUAGE_TIME_KEY = "last_cache_language_key"
        const val CACHE_TIME_DEFAULT_VALUE = 0L
        const val CACHE_LANGUAGE_DEFAULT_VALUE = ""
    }
}
