/*
 * Serves relaxing environment info from the local cache or the remote source as a cold flow of
 * GenericResult states. fetchInfo uses the cache only while both the stored cache time and the
 * stored language pass their providers' checks; otherwise it clears the local store and takes the
 * remote path. That path emits Loading, then stores the info, the current time and the current
 * language before emitting Success, so later calls can reuse the cache. Exceptions become error
 * results rather than ending the flow.
 */
package br.com.torlerel.feature_relaxing_environment.main.data.repository

import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.app_common.genericResult.GenericSuccessResult
import br.com.torlerel.app_util.extensionFunction.toGenericErrorResult
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.RelaxingEnvironmentMainInfoLocalDataSource
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.model.RelaxingEnvironmentMainInfoEntity
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.remote.RelaxingEnvironmentMainInfoRemoteDataSource
import br.com.torlerel.feature_relaxing_environment.main.domain.model.RelaxingEnvironmentInfoDomainModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

import provider.CacheLanguageProvider
import provider.CacheTimeProvider

internal class RelaxingEnvironmentMainInfoRepositoryImpl(
    private val remoteDataSource: RelaxingEnvironmentMainInfoRemoteDataSource,
    private val localDataSource: RelaxingEnvironmentMainInfoLocalDataSource,
    private val cacheTimeProvider: CacheTimeProvider,
    private val cacheLanguageProvider: CacheLanguageProvider,
) : RelaxingEnvironmentMainInfoRepository {
    override suspend fun fetchInfo(): Flow<GenericResult<RelaxingEnvironmentInfoDomainModel>> {
        // The && short-circuits, so the cached language is read only when the cache time is still
        // valid.
        return if (localDataSource.getLastCacheTime()
                .let(cacheTimeProvider::cacheIsValid) &&
            localDataSource.fetchLastCacheLanguage().let {
                cacheLanguageProvider.cacheIsValid(it, localDataSource.getActualLanguage())
            }
        ) {
            fetchInfoFromDatabase()
        } else {
            // This clear runs as soon as fetchInfo is called, before anyone collects the returned
            // flow.
            localDataSource.clearDatabase()
            fetchInfoFromApi()
        }
    }

    private suspend fun fetchInfoFromApi(): Flow<GenericResult<RelaxingEnvironmentInfoDomainModel>> {
        return flow {
            try {
                emit(GenericResult.Loading())

                val info = remoteDataSource.fetchInfo()

                // These writes run only after the remote call returns, so a remote failure skips
                // every cache write below.
                localDataSource.clearDatabase()
                localDataSource.saveInfo(RelaxingEnvironmentMainInfoEntity(info))
                localDataSource.saveCacheTime(cacheTimeProvider.getTimeNow())
                saveCacheLanguage()

                emit(
                    GenericResult.Success(GenericSuccessResult.Populated(
                        RelaxingEnvironmentInfoDomainModel(info = info)))
                )
            } catch (e: Exception) {
                emit(e.toGenericErrorResult())
            }
        }
    }

    private suspend fun fetchInfoFromDatabase(): Flow<GenericResult<RelaxingEnvironmentInfoDomainModel>> {
        return flow {
            try {
                // A null or empty cached entry switches to the remote flow, and its Loading and
                // result are forwarded to this collector.
                val info = localDataSource.fetchInfo() ?: return@flow emitAll(fetchInfoFromApi())

                if (info.info.isEmpty()) return@flow emitAll(fetchInfoFromApi())

                emit(
                    GenericResult.Success(GenericSuccessResult.Populated(RelaxingEnvironmentInfoDomainModel(info.info)))
                )

            } catch (e: Exception) {
                emit(e.toGenericErrorResult())
            }
        }
    }

    /**
     * Records the language the cache was built for, which fetchInfo later compares with the
     * current language.
     */
    private suspend fun saveCacheLanguage() {
        localDataSource.saveCacheLanguage(localDataSource.getActualLanguage())
    }
}
