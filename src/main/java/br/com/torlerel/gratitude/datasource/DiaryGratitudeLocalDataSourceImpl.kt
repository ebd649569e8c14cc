/*
 * Caches the gratitude text in SharedPreferences together with the time it was saved. The copy
 * counts as valid only while the text key exists and less than one day has passed since the save.
 */
package br.com.torlerel.gratitude.datasource

import android.content.SharedPreferences
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One day in milliseconds: 24 × 60 × 60 × 1000.
 */
private const val CACHE_VALIDATION_TIME = 86400000L
private const val CACHE_VALIDATION_TIME_KEY = "CACHE_VALIDATION_TIME_KEY"
private const val GRATITUDE_INFO_TEXT_KEY = "GRATITUDE_INFO_TEXT_KEY"

class DiaryGratitudeLocalDataSourceImpl(
    private val sharedPreferences: SharedPreferences
) : DiaryGratitudeLocalDataSource {

    override suspend fun saveGratitudeInfoText(gratitudeInfoText: String): Boolean {
        withContext(Dispatchers.IO) {
            sharedPreferences.edit()
                .putString(GRATITUDE_INFO_TEXT_KEY, gratitudeInfoText)
                .putLong(CACHE_VALIDATION_TIME_KEY, Calendar.getInstance().timeInMillis)
                .apply()
        }
        return true
    }

    override suspend fun getGratitudeInfoText(): String {
        return sharedPreferences.getString(GRATITUDE_INFO_TEXT_KEY, "").orEmpty()
    }

    override suspend fun isCacheValid(): Boolean {
        val currentTime = Calendar.getInstance().timeInMillis

        // A missing timestamp reads as 0, so the age equals the whole epoch time and the cache is
        // stale.
        val cacheTime = sharedPreferences.getLong(CACHE_VALIDATION_TIME_KEY, 0)
        val containGratitudeInfo = sharedPreferences.contains(GRATITUDE_INFO_TEXT_KEY)

        return isCacheStoredMoreThanOneDay(currentTime, cacheTime).not() &&
                containGratitudeInfo
    }

    private fun isCacheStoredMoreThanOneDay(
        currentTime: Long,
        cacheTime: Long
    ): Boolean {
        // The boundary counts as stale: saved at 1,000 and checked at 86,401,000 is exactly one
        // day, so this returns true.
        return currentTime - cacheTime >= CACHE_VALIDATION_TIME
    }
}
