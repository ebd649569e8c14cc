/*
 * Supplies gratitude info text, either from cache or fetched by language.
 */
package br.com.torlerel.gratitude.repository

interface DiaryGratitudeRepository {
    suspend fun getCachedGratitudeInfoText(): String
    suspend fun getGratitudeInfoText(currentLanguage: String): String
}
