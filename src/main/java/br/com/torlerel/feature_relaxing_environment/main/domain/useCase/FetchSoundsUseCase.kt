/*
 * Use case that gives callers the sound list as a flow of GenericResult, delegating entirely to
 * the sounds repository under the FlowUseCase contract.
 */
package br.com.torlerel.feature_relaxing_environment.main.domain.useCase

import br.com.torlerel.app_common.domain.FlowUseCase
import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.feature_relaxing_environment.main.data.repository.RelaxingEnvironmentMainSoundsRepository
import br.com.torlerel.feature_relaxing_environment.main.domain.model.RelaxingEnvironmentMainSoundsDomainModel

import kotlinx.coroutines.flow.Flow

class FetchSoundsUseCase(private val soundsRepository: RelaxingEnvironmentMainSoundsRepository) :
    FlowUseCase<Unit, List<RelaxingEnvironmentMainSoundsDomainModel>> {

    /**
     * Returns fetchSounds's flow unchanged; the list stays in domain form and can be turned into
     * UI models with toRelaxingEnvironmentUiModelList.
     */
    override suspend fun execute(params: Unit): Flow<GenericResult<List<RelaxingEnvironmentMainSoundsDomainModel>>> =
        soundsRepository.fetchSounds()
}
