/*
 * Contract for sending one partner event to the remote service.
 */
package br.com.torlerel.partnerHelper.data.dataSource.remote

import br.com.torlerel.partnerHelper.PartnerEventModel

interface PartnerRemoteDataSource {
    suspend fun postPartnerEvent(eventModel: PartnerEventModel)
}
