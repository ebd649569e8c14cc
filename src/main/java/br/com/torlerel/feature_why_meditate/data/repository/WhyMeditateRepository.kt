/*
 * Contract for reading the text by language, reading only the cache, and clearing it.
 */
package br.com.torlerel.feature_why_meditate.data.repository

interface WhyMeditateRepository {
    suspend fun getWhyMeditateText(currentLanguage: String): String
    suspend fun getWhyMeditateCacheText(currentLanguage: String): String
    suspend fun getWhyMeditateLanguage(): String?
    suspend fun cleanSharedPreferences()
}
