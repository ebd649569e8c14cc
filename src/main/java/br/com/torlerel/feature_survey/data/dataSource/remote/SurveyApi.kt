/*
 * Retrofit endpoints for the survey backend. A GET fetches surveys by category and language, one
 * POST sends answered surveys and returns a list of ints, and another POST sends survey ids with
 * no response body.
 */
package br.com.torlerel.feature_survey.data.dataSource.remote

import br.com.torlerel.feature_survey.data.model.PostData
import br.com.torlerel.feature_survey.data.model.PostUpdateData
import br.com.torlerel.feature_survey.data.model.SurveyResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

private const val SURVEY_END_POINT = "survey-data"
private const val SURVEY_POST_END_POINT = "survey"
private const val SURVEY_UPDATE_END_POINT = "update-surveys"

interface SurveyApi {

    @GET(SURVEY_END_POINT)
    suspend fun fetchSurvey(
        @Query("category") category: String,
        @Query("language") language: String
    ): List<SurveyResponse>

    @POST(SURVEY_POST_END_POINT)
    suspend fun postSurvey(@Body surveyList: PostData): List<Int>

    @POST(SURVEY_UPDATE_END_POINT)
    suspend fun postSurveyUpdate(@Body surveys: PostUpdateData)
}
