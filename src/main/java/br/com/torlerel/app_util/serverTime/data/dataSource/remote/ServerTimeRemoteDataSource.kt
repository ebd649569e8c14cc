/*
 * Contract the repository calls to get the server time, hiding how the remote request is made.
 */
package br.com.torlerel.app_util.serverTime.data.dataSource.remote

import br.com.torlerel.app_util.serverTime.domain.model.ServerTimeDomainModel

interface ServerTimeRemoteDataSource {
    suspend fun fetchServerTime():ServerTimeDomainModel
}
