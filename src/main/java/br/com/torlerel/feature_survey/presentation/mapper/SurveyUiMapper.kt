/*
 * Converts survey models between layers by plain field copies; each function keeps list order and
 * size, so an empty list maps to an empty list.
 */
package br.com.torlerel.feature_survey.presentation.mapper

import br.com.torlerel.feature_survey.data.model.SurveyDataModel
import br.com.torlerel.feature_survey.domain.model.SurveyDomainModel
import br.com.torlerel.feature_survey.presentation.model.SurveyPostUiModel
import br.com.torlerel.feature_survey.presentation.model.SurveyUiModel

fun List<SurveyPostUiModel>.toSurveyDataModel(): List<SurveyDataModel> {
    return map {
        SurveyDataModel(
            surveyResponse = it.surveyResponse,
            surveyComments = it.surveyComments,
            surveyQuestion = it.surveyQuestion
        )
    }
}

/**
 * Only the naming changes: icon_url and answers_options become iconUrl and answersOptions, with
 * values passed through.
 */
fun List<SurveyDomainModel>.toSurveyUiModel(): List<SurveyUiModel> {
    return map {
        SurveyUiModel(
            id = it.id,
            text = it.text,
            description = it.description,
            category = it.category,
            order = it.order,
            iconUrl = it.icon_url,
            answersOptions = it.answers_options
        )
    }
}
