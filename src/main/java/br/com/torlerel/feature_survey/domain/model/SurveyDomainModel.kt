/*
 * A survey question with category, display order, optional icon and a nullable list of answer
 * choices.
 */
package br.com.torlerel.feature_survey.domain.model

data class SurveyDomainModel(
    val id: Int,
    val text: String,
    val description: String,
    val category: String,
    val order: Int,
    val icon_url: String?,
    val answers_options: List<AnswerOptionDomainModel>?
)
