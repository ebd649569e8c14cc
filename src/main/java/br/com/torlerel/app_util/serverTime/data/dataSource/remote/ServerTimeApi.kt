/*
 * Retrofit GET call to the relative path servertime, with the response body converted to a
 * ServerTimeDomainModel.
 */
package br.com.torlerel.app_util.serverTime.data.dataSource.remote

import br.com.torlerel.app_util.serverTime.domain.model.ServerTimeDomainModel
import retrofit2.http.GET

private const val SERVER_TIME_END_POINT="servertime"
interface ServerTimeApi {
    @GET(SERVER_TIME_END_POINT)
    suspend fun fetchServerTime():ServerTimeDomainModel
}
