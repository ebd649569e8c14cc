/*
 * Serves the "why ads" info as a GenericResult, preferring a local cache and falling back to a
 * remote source. The cache is used only when the stored cache time passes the time provider's
 * check and the stored language passes the language provider's check against the current language.
 * Even then, an empty or failing local read falls through to the remote fetch. A successful remote
 * fetch writes the entity, then the cache time, then the language, before returning the mapped
 * content.
 */
package br.com.torlerel.app_ui.presentation.whyAdsInfo.data.repository

import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.app_common.genericResult.GenericSuccessResult
import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.local.WhyAdsInfoLocalDataSource
import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.local.database.WhyAdsInfoEntity
import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.remote.WhyAdsInfoRemoteDataSource
import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.mapper.toWhyAdsInfoDomainModel
import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.mapper.toWhyAdsInfoEntity
import br.com.torlerel.app_ui.presentation.whyAdsInfo.domain.model.WhyAdsInfoDomainModel
import br.com.torlerel.app_util.extensionFunction.toGenericErrorResult

import provider.CacheLanguageProvider
import provider.CacheTimeProvider

class WhyAdsInfoRepositoryImpl(
    private val localDataSource: WhyAdsInfoLocalDataSource,
    private val remoteDataSource: WhyAdsInfoRemoteDataSource,
    private val cacheTimeProvider: CacheTimeProvider,
    private val cacheLanguageProvider: CacheLanguageProvider
): WhyAdsInfoRepository{

    override suspend fun fetchWhyAdsInfo(): GenericResult<WhyAdsInfoDomainModel> {
        localDataSource.fetchLastCacheTime().let {lastCacheTime ->
            if (cacheTimeProvider.cacheIsValid(lastCacheTime)){
                // The language is checked only after the time check passes, so a stale cache skips
                // both language lookups.
                localDataSource.fetchLastCacheLanguage().let { lastCacheLanguage ->
                    localDataSource.getActualLanguage().let { actualLanguage ->
                        if (cacheLanguageProvider.cacheIsValid(lastCacheLanguage, actualLanguage))
                            return fetchWhyAdsInfoFromLocalDatabase()
                    }
                }
            }
        }
        return fetchWhyAdsInfoFromApi()
    }

    private suspend fun fetchWhyAdsInfoFromLocalDatabase(): GenericResult<WhyAdsInfoDomainModel> {
        try {
            localDataSource.fetchWhyAdsInfo().let { testimonialsInfo ->
                if (testimonialsInfo.whyAdsInfo.isNotEmpty())
                    return GenericResult.Success(
                        successResult = GenericSuccessResult.Populated(
                            content = testimonialsInfo.toWhyAdsInfoDomainModel()
                        )
                    )
            }
        }catch (e: Exception){ }

        return fetchWhyAdsInfoFromApi()
    }

    private suspend fun fetchWhyAdsInfoFromApi(): GenericResult<WhyAdsInfoDomainModel> {
        return try {
            remoteDataSource.fetchWhyAdsInfo().let { whyAdsInfo ->
                if (whyAdsInfo.isNullOrEmpty())
                    return GenericResult.Success(successResult = GenericSuccessResult.Empty())

                // The data is written before the time and language. If any of these saves throws,
                // the catch below turns the whole call into an error result, even though remote
                // data arrived.
                saveTestimonialsInfoIntoLocalDatabase(whyAdsInfo = whyAdsInfo.toWhyAdsInfoEntity())
                saveCacheTime()
                saveCacheLanguage()

                GenericResult.Success(
                    successResult = GenericSuccessResult.Populated(
                        content = whyAdsInfo.toWhyAdsInfoDomainModel()
                    )
                )
            }
        } catch (exception: Exception) {
            exception.toGenericErrorResult()
        }
    }

    private suspend fun saveTestimonialsInfoIntoLocalDatabase(
        whyAdsInfo: WhyAdsInfoEntity
    ){
        localDataSource.saveWhyAdsInfo(whyAdsInfo = whyAdsInfo)
    }

    private suspend fun saveCacheTime(){
        localDataSource.saveCacheTime(cacheTime = cacheTimeProvider.getTimeNow())
    }

    private suspend fun saveCacheLanguage(){
        // The language is read again at save time rather than reused from fetchWhyAdsInfo.
        localDataSource.getActualLanguage().let{ actualLanguage ->
            localDataSource.saveCacheLanguage(cacheLanguage = actualLanguage)
        }
    }
}
