/*
 * Serves surveys from the local store while both the saved cache time and the saved cache language
 * pass their providers' checks, and otherwise falls back to the remote source. A non-empty remote
 * answer is written to the local store, and the time and language are stamped in that order, so
 * the next call can be served locally. Posting calls go straight to the remote source.
 */
package br.com.torlerel.feature_survey.data.repository

import android.util.Log
import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.app_common.genericResult.GenericSuccessResult
import br.com.torlerel.app_util.extensionFunction.toGenericErrorResult
import br.com.torlerel.feature_survey.data.dataSource.local.SurveyLocalDataSource
import br.com.torlerel.feature_survey.data.dataSource.local.database.SurveyEntity
import br.com.torlerel.feature_survey.data.dataSource.remote.SurveyRemoteDataSource
import br.com.torlerel.feature_survey.data.mapper.toDomainModelResponse
import br.com.torlerel.feature_survey.data.mapper.toDomainModelSurveyEntity
import br.com.torlerel.feature_survey.data.mapper.toEntity
import br.com.torlerel.feature_survey.data.model.SurveyDataModel
import br.com.torlerel.feature_survey.domain.model.SurveyDomainModel
import provider.CacheLanguageProvider
import provider.CacheTimeProvider

internal class SurveyRepositoryImpl(
    private val localDataSource: SurveyLocalDataSource,
    private val remoteDataSource: SurveyRemoteDataSource,
    private val cacheTimeProvider: CacheTimeProvider,
    private val cacheLanguageProvider: CacheLanguageProvider
) : SurveyRepository {

    companion object {
        private const val TAG = "SurveyRepository"
    }

    /**
     * The language is only read and compared once the time check passes, so a stale time alone
     * forces a remote fetch.
     */
    override suspend fun fetchSurvey(): GenericResult<List<SurveyDomainModel>> {
        val cacheTime = localDataSource.fetchLastCacheTime()

        if (cacheTimeProvider.cacheIsValid(cacheTime)) {
            val cacheLanguage = localDataSource.fetchLastCacheLanguage()
            val actualLanguage = localDataSource.getActualLanguage()

            if (cacheLanguageProvider.cacheIsValid(cacheLanguage, actualLanguage))
                return fetchSurveyFromLocalDatabase()
        }

        return fetchSurveyFromApi()
    }

    /**
     * An empty local table or a read error, which is only logged, also falls through to the remote
     * fetch rather than returning an empty or error result.
     */
    private suspend fun fetchSurveyFromLocalDatabase(): GenericResult<List<SurveyDomainModel>> {
        try {
            val surveyResponse = localDataSource.fetchSurvey()

            if (surveyResponse.isNotEmpty()) {
                val surveys = surveyResponse.toDomainModelSurveyEntity()
                return GenericResult.Success(GenericSuccessResult.Populated(surveys))
            }

            return fetchSurveyFromApi()
        } catch (exception: Exception) {
            Log.e(TAG, exception.toString())
        }

        return fetchSurveyFromApi()
    }

    /**
     * Any exception, whether from the fetch, the local saves or the mapping, becomes an error
     * result, so a fetched list is not returned if caching it fails.
     */
    private suspend fun fetchSurveyFromApi(): GenericResult<List<SurveyDomainModel>> {
        return try {
            val response = remoteDataSource.fetchSurvey()

            // An empty remote list is returned as Empty without touching the cache, so the old
            // time and language stay stored.
            if (response.isEmpty()) {
                GenericResult.Success(GenericSuccessResult.Empty())
            } else {
                // Saving before stamping time and language means a failed save leaves no new stamp
                // behind.
                saveSurveyIntoLocalDatabase(response.toEntity())
                saveCacheTime()
                saveCacheLanguage()

                val mappedList = response.toDomainModelResponse()
                GenericResult.Success(GenericSuccessResult.Populated(mappedList))
            }
        } catch (exception: Exception) {
            exception.toGenericErrorResult()
        }
    }

    private suspend fun saveSurveyIntoLocalDatabase(surveys: List<SurveyEntity>) {
        localDataSource.saveSurvey(surveys)
    }

    private suspend fun saveCacheTime() {
        localDataSource.saveCacheTime(cacheTimeProvider.getTimeNow())
    }

    private suspend fun saveCacheLanguage() {
        // Stores the same language value that fetchSurvey later compares against, so the language
        // check passes until it changes.
        localDataSource.saveCacheLanguage(localDataSource.getActualLanguage())
    }

    override suspend fun postSurvey(surveyList: List<SurveyDataModel>): List<Int> {
        return remoteDataSource.postSurvey(surveyList)
    }

    override suspend fun postSurveyUpdate(surveys: List<Int>) {
        remoteDataSource.postSurveyUpdate(surveys)
    }
}
