package br.com.torlerel.feature_survey.presentation.model

import br.com.torlerel.feature_survey.domain.model.AnswerOptionDomainModel

/**
 * iconUrl and the options list may be null.
 */
data class SurveyUiModel(
    val id: Int,
    val text: String,
    val description: String,
    val category: String,
    val order: Int,
    val iconUrl: String?,
    val answersOptions: List<AnswerOptionDomainModel>?
)
