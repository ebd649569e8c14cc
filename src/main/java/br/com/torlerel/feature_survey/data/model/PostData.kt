/*
 * Holds SurveyDataModel entries; with no annotation, Gson uses the field name data as the key.
 */
package br.com.torlerel.feature_survey.data.model

data class PostData(
    val data: List<SurveyDataModel>
)
