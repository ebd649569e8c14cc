/*
 * Contract for caching the new-user guide text locally and checking whether the cached copy is
 * still fresh.
 */
package br.com.torlerel.guide.datasource

interface NewUserGuideLocalDataSource {
    suspend fun getNewGuideText(): String?
    suspend fun isCacheValid(): Boolean
    suspend fun saveNewUserGuideText(remoteNewUserGuideText: String)
}
