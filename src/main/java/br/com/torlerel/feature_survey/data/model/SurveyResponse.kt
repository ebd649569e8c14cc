/*
 * Survey item as Gson reads it, with every field nullable; the SurveyDataMapper functions replace
 * missing values with 0 or empty strings and convert the nested answer options.
 */
package br.com.torlerel.feature_survey.data.model

import com.google.gson.annotations.SerializedName

data class SurveyResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("category")
    val category: String?,
    @SerializedName("order")
    val order: Int?,
    @SerializedName("icon_url")
    val iconUrl: String?,
    @SerializedName("answers_options")
    val answersOptions: List<AnswerOptionResponse>?,
)
