/*
 * Domain record of one sound; the mapper turns its string id and boolean flags into integers, and
 * smallImage alone may be null.
 */
package br.com.torlerel.feature_relaxing_environment.main.domain.model

data class RelaxingEnvironmentMainSoundsDomainModel (
    val id: String,
    val name: String,
    val description: String,
    val image: String,
    val bigImage: String,
    val premium: Boolean,
    val isNew: Boolean,
    val order: Int,
    val soundUrl: String,
    val type: String,
    val smallImage: String?
)
