/*
 * Answer option as Gson reads it; every field is nullable, so an absent JSON key leaves that field
 * null.
 */
package br.com.torlerel.feature_survey.data.model

import com.google.gson.annotations.SerializedName

data class AnswerOptionResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("order")
    val order: Int?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("icon_url")
    val iconUrl: String?,
)
