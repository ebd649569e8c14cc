package br.com.torlerel.app_common.domain.models

/**
 * One narration of a practice: the guide's name, the voice gender the players match on, and the
 * audio url. Field names follow the practice JSON.
 */
data class VoiceOptions(
    val name: String? = null,
    val gender: String? = null,
    val url: String? = null
)
