/*
 * One survey answer record, with response integers, optional comment text and an integer question
 * field, all under snake_case JSON keys.
 */
package br.com.torlerel.feature_survey.data.model

import com.google.gson.annotations.SerializedName

data class SurveyDataModel(

    @SerializedName("survey_response")
    val surveyResponse: List<Int>,

    @SerializedName("survey_comments")
    val surveyComments: String?,

    @SerializedName("survey_question")
    val surveyQuestion: Int
)
