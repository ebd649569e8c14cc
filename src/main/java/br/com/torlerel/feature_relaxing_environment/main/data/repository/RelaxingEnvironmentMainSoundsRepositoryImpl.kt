/*
 * Serves the sounds list from the local store or from the remote source, picking by cache age and
 * cached language. fetchSounds decides once per call: if both the time check and the language
 * check pass, it reads the database; otherwise it clears the database and calls the API. The API
 * path writes sounds, cache time and language back locally so that later calls can use the cache.
 * The database path falls back to the API when the stored list is null or empty. Failures reach
 * the collector as emitted error results, not as thrown exceptions.
 */
package br.com.torlerel.feature_relaxing_environment.main.data.repository

import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.app_common.genericResult.GenericSuccessResult
import br.com.torlerel.app_util.extensionFunction.toGenericErrorResult
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.RelaxingEnvironmentMainSoundsLocalDataSource
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.remote.RelaxingEnvironmentMainSoundsRemoteDataSource
import br.com.torlerel.feature_relaxing_environment.main.data.mapper.toRelaxingEnvironmentDomainModelList
import br.com.torlerel.feature_relaxing_environment.main.data.mapper.toRelaxingEnvironmentDomainModelListRelaxingEnvironmentEntity
import br.com.torlerel.feature_relaxing_environment.main.data.mapper.toRelaxingEnvironmentEntityList
import br.com.torlerel.feature_relaxing_environment.main.domain.model.RelaxingEnvironmentMainSoundsDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import provider.CacheLanguageProvider
import provider.CacheTimeProvider

internal class RelaxingEnvironmentMainSoundsRepositoryImpl(
    private val remoteDataSource: RelaxingEnvironmentMainSoundsRemoteDataSource,
    private val localDataSource: RelaxingEnvironmentMainSoundsLocalDataSource,
    private val cacheTimeProvider: CacheTimeProvider,
    private val cacheLanguageProvider: CacheLanguageProvider
) : RelaxingEnvironmentMainSoundsRepository {

    override suspend fun fetchSounds(): Flow<GenericResult<List<RelaxingEnvironmentMainSoundsDomainModel>>> {
        val lastCacheTime = localDataSource.getLastCacheTime()
        // The language check runs only when the time check passes; if either fails, control goes
        // to the clear-and-refetch path below.
        if (cacheTimeProvider.cacheIsValid(lastCacheTime)) {
            val lastCacheLanguageTime = localDataSource.fetchLastCacheLanguage()
            val actualLanguage = localDataSource.getActualLanguage()
            if (cacheLanguageProvider.cacheIsValid(lastCacheLanguageTime, actualLanguage))
                return fetchSoundsFromDatabase()
        }
        // The clear happens as soon as fetchSounds is called, before the returned flow is
        // collected, so the old rows are gone even if the API call later fails.
        localDataSource.clearDatabase()
        return fetchSoundsFromApi()
    }

    private suspend fun fetchSoundsFromApi(): Flow<GenericResult<List<RelaxingEnvironmentMainSoundsDomainModel>>> =
        flow {
            try {
                // Loading is emitted before the network call, so a failure caught below reaches
                // the collector as an error that follows Loading.
                emit(GenericResult.Loading())
                val data = remoteDataSource.fetchSounds()
                // The sounds are saved before the cache time, so a timestamp is written only after
                // the rows are stored.
                localDataSource.saveSounds(data.toRelaxingEnvironmentEntityList())
                localDataSource.saveCacheTime(cacheTimeProvider.getTimeNow())
                emit(
                    GenericResult.Success(
                        GenericSuccessResult.Populated(
                            data.toRelaxingEnvironmentDomainModelList()
                        )
                    )
                )
                // The cached language is stored only after Success has been delivered to the
                // collector, within the same try as the fetch.
                saveCacheLanguage()
            } catch (e: Exception) {
                emit(e.toGenericErrorResult())
            }
        }

    private suspend fun fetchSoundsFromDatabase(): Flow<GenericResult<List<RelaxingEnvironmentMainSoundsDomainModel>>> =
        flow {
            try {
                val data = localDataSource.fetchSounds()
                // A null or empty table counts as a cache miss, and emitAll forwards the API flow,
                // including its Loading state; the database path otherwise emits no Loading.
                if (data.isNullOrEmpty()) emitAll(fetchSoundsFromApi())
                else emit(
                    GenericResult.Success(
                        GenericSuccessResult.Populated(
                            data.toRelaxingEnvironmentDomainModelListRelaxingEnvironmentEntity()
                        )
                    )
                )
            } catch (e: Exception) {
                emit(e.toGenericErrorResult())
            }
        }

    /**
     * The language is read again at save time, so the stored value is whatever getActualLanguage
     * returns once the fetch has finished.
     */
    private suspend fun saveCacheLanguage() {
        val language = localDataSource.getActualLanguage()
        localDataSource.saveCacheLanguage(language)
    }

}
