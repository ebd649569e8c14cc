/*
 * Implements the sounds data source by delegating to the shared API object and returning its list
 * as received.
 */
package br.com.torlerel.feature_relaxing_environment.main.data.dataSource.remote

import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.remote.model.RelaxingEnvironmentResponse
import br.com.torlerel.feature_relaxing_environment.shared.RelaxingEnvironmentApi

class RelaxingEnvironmentMainSoundsRemoteDataSourceImpl(
    private val relaxingEnvironmentApi: RelaxingEnvironmentApi
) : RelaxingEnvironmentMainSoundsRemoteDataSource {
    /**
     * Any exception thrown by the API call propagates to the caller. The list is neither filtered
     * nor reordered here.
     */
    override suspend fun fetchSounds(): List<RelaxingEnvironmentResponse> {
        return relaxingEnvironmentApi.fetchSounds()
    }
}
