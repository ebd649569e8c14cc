/*
 * Room type converters that turn stored JSON text into an answer option list and an answer option
 * list into JSON text, each call creating a new Gson.
 */
package br.com.torlerel.feature_survey.data.dataSource.local.database

import androidx.room.TypeConverter
import br.com.torlerel.feature_survey.data.model.AnswerOptionResponse
import br.com.torlerel.feature_survey.domain.model.AnswerOptionDomainModel
import com.google.gson.Gson

class SurveyTypeConverter {

    @TypeConverter
    fun answerStringToObjectList(value: String?): List<AnswerOptionDomainModel> = when(value) {
        // A null column gives an empty list, not null.
        null -> emptyList()
        else -> Gson().fromJson(
            value,
            Array<AnswerOptionDomainModel>::class.java
        ).toList()
    }

    @TypeConverter
    fun answersListToJsonString(value: List<AnswerOptionResponse>?) = when (value) {
        // Null input gives null, so the nullable column is left without JSON.
        null -> null
        else -> Gson().toJson(value)
    }
}
