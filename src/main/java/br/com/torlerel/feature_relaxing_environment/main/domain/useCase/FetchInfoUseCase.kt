/*
 * Use case that exposes the info repository's flow of GenericResult values through the shared
 * FlowUseCase contract and takes no parameters.
 */
package br.com.torlerel.feature_relaxing_environment.main.domain.useCase

import br.com.torlerel.app_common.domain.FlowUseCase
import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.feature_relaxing_environment.main.data.repository.RelaxingEnvironmentMainInfoRepository
import br.com.torlerel.feature_relaxing_environment.main.domain.model.RelaxingEnvironmentInfoDomainModel

import kotlinx.coroutines.flow.Flow

class FetchInfoUseCase(private val infoRepository: RelaxingEnvironmentMainInfoRepository) :
    FlowUseCase<Unit, RelaxingEnvironmentInfoDomainModel> {

    /**
     * Returns fetchInfo's flow unchanged on each call, adding no mapping or error handling; params
     * is ignored.
     */
    override suspend fun execute(params: Unit): Flow<GenericResult<RelaxingEnvironmentInfoDomainModel>> =
        infoRepository.fetchInfo()
}
