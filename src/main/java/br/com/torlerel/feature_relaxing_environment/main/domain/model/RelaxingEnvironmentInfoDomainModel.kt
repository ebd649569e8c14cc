/*
 * Wraps the single info string that FetchInfoUseCase emits.
 */
package br.com.torlerel.feature_relaxing_environment.main.domain.model

data class RelaxingEnvironmentInfoDomainModel(
    val info: String
)
