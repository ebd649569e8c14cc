/*
 * Contract for caching the gratitude info text locally and checking its freshness.
 */
package br.com.torlerel.gratitude.datasource

interface DiaryGratitudeLocalDataSource {
    suspend fun saveGratitudeInfoText(gratitudeInfoText: String): Boolean
    suspend fun getGratitudeInfoText(): String
    suspend fun isCacheValid(): Boolean
}
