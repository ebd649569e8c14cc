/*
 * Network-facing contract for surveys: fetch them, post answered ones, and post updates by survey
 * id.
 */
package br.com.torlerel.feature_survey.data.dataSource.remote

import br.com.torlerel.feature_survey.data.model.SurveyDataModel
import br.com.torlerel.feature_survey.data.model.SurveyResponse

interface SurveyRemoteDataSource {

    suspend fun fetchSurvey(): List<SurveyResponse>
    suspend fun postSurvey(surveyList: List<SurveyDataModel>): List<Int>
    /**
     * Takes bare ids, which implementations wrap in a request body.
     */
    suspend fun postSurveyUpdate(surveys: List<Int>)
}
