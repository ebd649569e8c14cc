/*
 * Declares the contract for caching the main info entity, along with the language the cache was
 * saved under and the language now in use.
 */
package br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local

import br.com.torlerel.app_common.data.LocalDataSource
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.model.RelaxingEnvironmentMainInfoEntity

internal interface RelaxingEnvironmentMainInfoLocalDataSource: LocalDataSource {
    /**
     * The result is nullable; null means no entity is available.
     */
    suspend fun fetchInfo(): RelaxingEnvironmentMainInfoEntity?
    suspend fun saveInfo(relaxingEnvironmentMainInfoEntity: RelaxingEnvironmentMainInfoEntity?)
    suspend fun clearDatabase()
    /**
     * Reports the language recorded at the last save, kept apart from getActualLanguage, which
     * reports the language currently in effect.
     */
    suspend fun fetchLastCacheLanguage(): String
    suspend fun saveCacheLanguage(cacheLanguage: String)
    suspend fun getActualLanguage(): String
}
