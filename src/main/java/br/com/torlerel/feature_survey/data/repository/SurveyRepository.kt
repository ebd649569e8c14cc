/*
 * Declares the survey data contract: one call loads surveys wrapped in a GenericResult, one posts
 * SurveyDataModel lists and yields Ints, and one posts a list of Ints.
 */
package br.com.torlerel.feature_survey.data.repository

import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.feature_survey.data.model.SurveyDataModel
import br.com.torlerel.feature_survey.domain.model.SurveyDomainModel

interface SurveyRepository {
    suspend fun fetchSurvey(): GenericResult<List<SurveyDomainModel>>
    suspend fun postSurvey(surveyList: List<SurveyDataModel>): List<Int>
    suspend fun postSurveyUpdate(surveys: List<Int>)
}
