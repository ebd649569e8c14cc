/*
 * Extension functions turn survey responses into stored entities or domain models, and stored
 * entities into domain models, with one output per input in the same order. On the entity, the
 * answer options are held as a single string that SurveyTypeConverter writes and reads back. Each
 * call creates a new converter.
 */
package br.com.torlerel.feature_survey.data.mapper

import br.com.torlerel.feature_survey.data.dataSource.local.database.SurveyEntity
import br.com.torlerel.feature_survey.data.dataSource.local.database.SurveyTypeConverter
import br.com.torlerel.feature_survey.data.model.AnswerOptionResponse
import br.com.torlerel.feature_survey.data.model.SurveyResponse
import br.com.torlerel.feature_survey.domain.model.AnswerOptionDomainModel
import br.com.torlerel.feature_survey.domain.model.SurveyDomainModel

fun List<SurveyEntity>.toDomainModelSurveyEntity(): List<SurveyDomainModel> =
    map { model ->
        val answersOptions =
            model.answersOptions?.let {
                // Runs only when a string was stored; a null string falls to the empty ArrayList
                // below, so this path never returns null options.
                SurveyTypeConverter().answerStringToObjectList(it)
            }
        SurveyDomainModel(
            id = model.id,
            text = model.text,
            description = model.description,
            category = model.category,
            order = model.order,
            icon_url = model.iconUrl,
            answers_options = answersOptions ?: ArrayList(),
        )
    }

/**
 * Missing ids and orders become 0 and missing strings become empty, so a response without an id is
 * stored with id 0.
 */
fun List<SurveyResponse>.toEntity(): List<SurveyEntity> =
    map { model ->
        SurveyEntity(
            id = model.id ?: 0,
            description = model.description ?: "",
            order = model.order ?: 0,
            iconUrl = model.iconUrl ?: "",
            category = model.category ?: "",
            text = model.text ?: "",
            answersOptions = SurveyTypeConverter().answersListToJsonString(model.answersOptions),
        )
    }

/**
 * Uses the same defaults as toEntity, but answers_options stays null when the response has none,
 * unlike the entity path.
 */
fun List<SurveyResponse>.toDomainModelResponse(): List<SurveyDomainModel> =
    map { model ->
        SurveyDomainModel(
            id = model.id ?: 0,
            text = model.text ?: "",
            description = model.description ?: "",
            category = model.category ?: "",
            order = model.order ?: 0,
            icon_url = model.iconUrl ?: "",
            answers_options = model.answersOptions?.toAnswerOptionDomainModel(),
        )
    }

/**
 * Nullable option fields default to 0 or an empty string.
 */
fun List<AnswerOptionResponse>.toAnswerOptionDomainModel(): List<AnswerOptionDomainModel> =
    map { model ->
        AnswerOptionDomainModel(
            id = model.id ?: 0,
            order = model.order ?: 0,
            text = model.text ?: "",
            icon_url = model.iconUrl ?: "",
        )
    }
