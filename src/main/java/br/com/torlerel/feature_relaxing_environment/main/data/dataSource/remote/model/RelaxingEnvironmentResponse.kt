/*
 * Describes one sound as it arrives in JSON and is parsed with Gson. SerializedName maps the
 * snake_case keys to camelCase properties.
 */
package br.com.torlerel.feature_relaxing_environment.main.data.dataSource.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Only smallImage is nullable. The mapper converts the integer flags premium and new, treating
 * exactly 1 as true.
 */
data class RelaxingEnvironmentResponse(
    val id: String,
    val name: String,
    val description: String,
    val image: String,
    @SerializedName("big_image") val bigImage: String,
    val premium: Int,
    val new: Int,
    val order: Int,
    @SerializedName("sound_url") val soundUrl: String,
    val type: String,
    @SerializedName("small_image") val smallImage: String?
)
