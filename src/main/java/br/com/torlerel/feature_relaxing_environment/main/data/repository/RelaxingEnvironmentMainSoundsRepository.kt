/*
 * Contract for getting relaxing-environment sounds as a Flow of GenericResult states that wraps a
 * list of domain models.
 */
package br.com.torlerel.feature_relaxing_environment.main.data.repository

import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.feature_relaxing_environment.main.domain.model.RelaxingEnvironmentMainSoundsDomainModel
import kotlinx.coroutines.flow.Flow

interface RelaxingEnvironmentMainSoundsRepository {
    suspend fun fetchSounds(): Flow<GenericResult<List<RelaxingEnvironmentMainSoundsDomainModel>>>
}
