/*
 * Carries a list of integers under the field name surveys.
 */
package br.com.torlerel.feature_survey.data.model

data class PostUpdateData(
    val surveys: List<Int>
)
