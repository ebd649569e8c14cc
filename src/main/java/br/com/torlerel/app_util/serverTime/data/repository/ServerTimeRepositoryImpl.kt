/*
 * Turns the remote data source's answer into a GenericResult. An empty date becomes a successful
 * Empty result and any other date becomes a Populated one. An Exception thrown by the fetch is
 * returned as an error result rather than propagated.
 */
package br.com.torlerel.app_util.serverTime.data.repository

import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.app_common.genericResult.GenericSuccessResult
import br.com.torlerel.app_util.extensionFunction.toGenericErrorResult
import br.com.torlerel.app_util.serverTime.data.dataSource.remote.ServerTimeRemoteDataSource
import br.com.torlerel.app_util.serverTime.data.mapper.toServerTimeDomainModel
import br.com.torlerel.app_util.serverTime.domain.model.ServerTimeDomainModel

class ServerTimeRepositoryImpl(private val remoteDataSource: ServerTimeRemoteDataSource) : ServerTimeRepository {

    override suspend fun fetchServerTime(): GenericResult<ServerTimeDomainModel> =
        try {
            remoteDataSource.fetchServerTime().let { domainModel ->
                if(domainModel.date.isEmpty()){
                    GenericResult.Success(
                        GenericSuccessResult.Empty()
                    )
                }else{
                    // The model is rebuilt from its date string through the mapper, so the
                    // Populated payload is a new ServerTimeDomainModel with the same date.
                    GenericResult.Success(
                        GenericSuccessResult.Populated(domainModel.date.toServerTimeDomainModel())
                    )
                }
            }
        } catch (exception: Exception) {
            exception.toGenericErrorResult()
        }
}
