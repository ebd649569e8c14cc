/*
 * Caches one text in SharedPreferences together with the time it was saved and the language it was
 * saved for. saveWhyMeditateText writes all three in one edit, and isCacheValid reads them back to
 * decide whether the stored text may be reused.
 */
package br.com.torlerel.feature_why_meditate.data.datasource.local

import android.content.SharedPreferences

private const val WHY_MEDITATE_CURRENT_TIMESTAMP = "WHY_MEDITATE_CURRENT_TIMESTAMP"

private const val WHY_MEDITATE_EXPIRED_TIMESTAMP = 86400000L // 24 hours

private const val WHY_MEDITATE_TEXT = "WHY_MEDITATE_TEXT"

private const val WHY_MEDITATE_LANGUAGE = ""

class WhyMeditateLocalDataSourceImpl(
    private val sharedPreferences: SharedPreferences
) : WhyMeditateLocalDataSource {
    override suspend fun getWhyMeditateText(): String {
        return sharedPreferences.getString(WHY_MEDITATE_TEXT, "").orEmpty()
    }

    override suspend fun saveWhyMeditateText(remoteWhyMeditateText: String, currentLanguage: String) {
        val now = System.currentTimeMillis()
        // apply updates the in-memory values at once and writes to disk in the background.
        sharedPreferences.edit()
            .putLong(WHY_MEDITATE_CURRENT_TIMESTAMP, now)
            .putString(WHY_MEDITATE_TEXT, remoteWhyMeditateText)
            .putString(WHY_MEDITATE_LANGUAGE, currentLanguage)
            .apply()
    }

    override suspend fun getWhyMeditateLanguage(): String? {
        return sharedPreferences.getString(WHY_MEDITATE_LANGUAGE, "")
    }

    override suspend fun cleanSharedPreferences() {
        // Removes every key in this SharedPreferences instance, not only the keys used here.
        sharedPreferences.edit().clear().apply()
    }

    override suspend fun isCacheValid(currentLanguage: String): Boolean {
        val now = System.currentTimeMillis()
        val lastUpdated = sharedPreferences.getLong(WHY_MEDITATE_CURRENT_TIMESTAMP, 0)
        // Without saved text the cache is never valid, whatever the timestamp says.
        if (!sharedPreferences.contains(WHY_MEDITATE_TEXT)) {
            return false
        }

        if (isCacheStoredMoreThanOneDay(lastUpdated, now)) {
            return false
        }

        val currentLanguageSavedIsntTheSame = getWhyMeditateLanguage() == currentLanguage
        return currentLanguageSavedIsntTheSame
    }

    /**
     * Saved at 1,000 and checked at 86,401,000 gives exactly 86,400,000, which already counts as
     * expired because of >=.
     */
    private fun isCacheStoredMoreThanOneDay(cacheStoredDate: Long, now: Long) =
        now - cacheStoredDate >= WHY_MEDITATE_EXPIRED_TIMESTAMP
}
