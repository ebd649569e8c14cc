/*
 * Declares a suspending contract that returns the sound list as raw response models, before any
 * mapping.
 */
package br.com.torlerel.feature_relaxing_environment.main.data.dataSource.remote

import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.remote.model.RelaxingEnvironmentResponse

interface RelaxingEnvironmentMainSoundsRemoteDataSource {
    suspend fun fetchSounds(): List<RelaxingEnvironmentResponse>
}
