/*
 * Room row for one survey in the Surveys table, keyed by id.
 */
package br.com.torlerel.feature_survey.data.dataSource.local.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Surveys")
data class SurveyEntity(
    @PrimaryKey
    val id: Int,
    val text: String,
    val description: String,
    val category: String,
    val order: Int,
    val iconUrl: String?,
    val answersOptions: String? // answer options serialized as JSON
)
