/*
 * Declares the contract for caching the sound list, along with the language it was cached in and
 * the language now in use.
 */
package br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local

import br.com.torlerel.app_common.data.LocalDataSource
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.model.RelaxingEnvironmentMainSoundsEntity

internal interface RelaxingEnvironmentMainSoundsLocalDataSource: LocalDataSource {
    /**
     * The result is nullable, so callers must handle null as well as an empty list.
     */
    suspend fun fetchSounds(): List<RelaxingEnvironmentMainSoundsEntity>?
    suspend fun saveSounds(relaxingEnvironmentMainSoundsEntity: List<RelaxingEnvironmentMainSoundsEntity>)
    /**
     * Clears only the cached sounds; the cached language is read and saved through its own
     * methods.
     */
    suspend fun clearDatabase()
    suspend fun fetchLastCacheLanguage(): String
    suspend fun saveCacheLanguage(cacheLanguage: String)
    suspend fun getActualLanguage(): String
}
