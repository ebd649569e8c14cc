/*
 * Contract for fetching the gratitude info text for a given language.
 */
package br.com.torlerel.gratitude.datasource

interface DiaryGratitudeRemoteDataSource {
    suspend fun getGratitudeInfoText(currentLanguage: String): String
}
