/*
 * Describes one sound by its text, image and sound URL fields, premium and new flags, sort order
 * and type; only smallImage may be null.
 */
package br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.model

data class RelaxingEnvironmentMainSoundsEntity(
    val id: String,
    val name: String,
    val description: String,
    val image: String,
    val bigImage: String,
    val isPremium: Boolean,
    val isNew: Boolean,
    val order: Int,
    val soundUrl: String,
    val type: String,
    val smallImage: String?,
)
