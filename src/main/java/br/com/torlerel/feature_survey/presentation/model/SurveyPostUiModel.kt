/*
 * Holds one question's answer ids and optional comment for posting.
 */
package br.com.torlerel.feature_survey.presentation.model

data class SurveyPostUiModel(
    val surveyResponse: List<Int>,
    val surveyComments: String?,
    val surveyQuestion: Int
)
