/*
 * Declares the contract for getting relaxing environment info as a flow of GenericResult values
 * that wrap the domain model.
 */
package br.com.torlerel.feature_relaxing_environment.main.data.repository

import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.feature_relaxing_environment.main.domain.model.RelaxingEnvironmentInfoDomainModel

import kotlinx.coroutines.flow.Flow

interface RelaxingEnvironmentMainInfoRepository {
    suspend fun fetchInfo(): Flow<GenericResult<RelaxingEnvironmentInfoDomainModel>>
}
