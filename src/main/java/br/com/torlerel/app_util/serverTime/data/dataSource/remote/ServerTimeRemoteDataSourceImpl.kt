/*
 * Remote data source that hands the call to ServerTimeApi on Dispatchers.IO, so the network
 * request runs off the caller's dispatcher; exceptions from the API pass up to the repository,
 * which catches them.
 */
package br.com.torlerel.app_util.serverTime.data.dataSource.remote

import br.com.torlerel.app_util.serverTime.domain.model.ServerTimeDomainModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ServerTimeRemoteDataSourceImpl(private val api: ServerTimeApi):ServerTimeRemoteDataSource {
    override suspend fun fetchServerTime(): ServerTimeDomainModel = withContext(Dispatchers.IO) {
        api.fetchServerTime()
    }
}
