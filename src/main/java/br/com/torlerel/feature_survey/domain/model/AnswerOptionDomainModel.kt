/*
 * One answer choice for a survey question, with ordering and optional icon.
 */
package br.com.torlerel.feature_survey.domain.model

data class AnswerOptionDomainModel(
    val id: Int,
    val order: Int,
    val text: String,
    val icon_url : String?
)
