/*
 * Implements the remote data source over SurveyApi. It wraps list arguments in request body
 * objects and resolves the request language from stored preferences on each fetch.
 */
package br.com.torlerel.feature_survey.data.dataSource.remote

import android.content.SharedPreferences
import br.com.torlerel.feature_survey.data.model.PostData
import br.com.torlerel.feature_survey.data.model.PostUpdateData
import br.com.torlerel.feature_survey.data.model.SurveyDataModel
import br.com.torlerel.feature_survey.data.model.SurveyResponse
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SurveyRemoteDataSourceImpl(
    private val api: SurveyApi,
    private val languagePreferences: SharedPreferences
) : SurveyRemoteDataSource {

    /**
     * Uses the stored app_language when it is present and non-empty, otherwise the device locale.
     * For example, null or "" gives Locale.getDefault().language. Runs on IO because
     * SharedPreferences reads may touch disk.
     */
    private suspend fun getActualLanguage() = withContext(Dispatchers.IO) {
        val systemLanguage = Locale.getDefault().language
        val selectedLanguage = languagePreferences.getString("app_language", null)
        (selectedLanguage ?: systemLanguage)
            .ifEmpty { systemLanguage }
    }

    override suspend fun fetchSurvey(): List<SurveyResponse> = withContext(Dispatchers.IO) {
        // The category sent is always "initial".
        api.fetchSurvey("initial", getActualLanguage())
    }

    override suspend fun postSurvey(surveyList: List<SurveyDataModel>): List<Int> {
        // Unlike fetchSurvey, this runs in the caller's coroutine context.
        val obj = PostData(surveyList)
        return api.postSurvey(obj)
    }

    override suspend fun postSurveyUpdate(idsList: List<Int>) {
        val obj = PostUpdateData(idsList)
        return api.postSurveyUpdate(obj)
    }
}
