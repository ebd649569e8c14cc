/*
 * Holds what a details screen shows: the list of sounds, the selected position and whether the
 * user is premium.
 */
package br.com.torlerel.feature_relaxing_environment.details.presentation.model

import br.com.torlerel.feature_relaxing_environment.main.presentation.model.RelaxingEnvironmentMainSoundsUiModel

internal data class RelaxingEnvironmentDetailsUiModel(
    val sounds: List<RelaxingEnvironmentMainSoundsUiModel>,
    val currentSoundPosition: Int,
    val userIsPremium: Boolean
)
