/*
 * Caches the guide text in SharedPreferences together with the time it was saved, and treats the
 * copy as valid for one day after saving.
 */
package br.com.torlerel.guide.datasource

import android.content.SharedPreferences

private const val NEW_USER_GUIDE_CACHE_VALID = 24 * 60 * 60 * 1000L//1 day in milliseconds
private const val NEW_USER_GUIDE_CACHE_KEY = "NEW_USER_GUIDE_CACHE_KEY"
private const val NEW_USER_GUIDE_KEY = "NEW_USER_GUIDE_KEY"

class NewUserGuideLocalDataSourceImpl(
    private val sharedPreferences: SharedPreferences
) : NewUserGuideLocalDataSource {

    override suspend fun getNewGuideText(): String {
        // Returns an empty string rather than null when no text is stored.
        return sharedPreferences.getString(NEW_USER_GUIDE_KEY, "") ?: ""
    }

    override suspend fun isCacheValid(): Boolean {
        val currentDate = System.currentTimeMillis()
        // A missing timestamp reads as 0, which makes the age equal to the whole current epoch
        // time, so the cache counts as stale.
        val cacheStoredDate = sharedPreferences.getLong(NEW_USER_GUIDE_CACHE_KEY, 0L)

        // The cache is valid only if the text key exists and its timestamp is fresh.
        return sharedPreferences.contains(NEW_USER_GUIDE_KEY) && !isCacheStoredMoreThanOneDay(
            cacheStoredDate,
            currentDate
        )
    }

    private fun isCacheStoredMoreThanOneDay(cacheStoredDate: Long, now: Long): Boolean {
        // Saved at 1,000 and checked at 86,401,000 gives exactly 86,400,000, which already counts
        // as expired.
        return (now - cacheStoredDate) >= NEW_USER_GUIDE_CACHE_VALID
    }

    override suspend fun saveNewUserGuideText(remoteNewUserGuideText: String) {
        val currentDate = System.currentTimeMillis()
        // The timestamp and the text go into one edit so they are written together, and apply()
        // commits without waiting.
        sharedPreferences.edit()
            .putLong(NEW_USER_GUIDE_CACHE_KEY, currentDate)
            .putString(NEW_USER_GUIDE_KEY, remoteNewUserGuideText)
            .apply()
    }

}
