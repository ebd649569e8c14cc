/*
 * Implements the info data source by forwarding each call to the shared API object, with no
 * mapping or caching, so exceptions from the API reach the caller unchanged.
 */
package br.com.torlerel.feature_relaxing_environment.main.data.dataSource.remote

import br.com.torlerel.feature_relaxing_environment.shared.RelaxingEnvironmentApi

class RelaxingEnvironmentMainInfoRemoteDataSourceImpl(
    private val relaxingEnvironmentApi: RelaxingEnvironmentApi
) : RelaxingEnvironmentMainInfoRemoteDataSource {
    override suspend fun fetchInfo(): String {
        return relaxingEnvironmentApi.fetchInfo()
    }
}
