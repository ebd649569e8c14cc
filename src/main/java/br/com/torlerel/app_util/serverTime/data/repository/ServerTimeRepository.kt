/*
 * Contract for fetching server time as a GenericResult, so callers get success or error values
 * instead of exceptions.
 */
package br.com.torlerel.app_util.serverTime.data.repository

import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.app_util.serverTime.domain.model.ServerTimeDomainModel

interface ServerTimeRepository {
    suspend fun fetchServerTime(): GenericResult<ServerTimeDomainModel>
}
