/*
 * Unpacks the event model into the two form fields and suspends until the API call finishes.
 */
package br.com.torlerel.partnerHelper.data.dataSource.remote

import br.com.torlerel.partnerHelper.PartnerEventModel

internal class PartnerRemoteDataSourceImpl(private val api: PartnerApi) : PartnerRemoteDataSource {

    override suspend fun postPartnerEvent(eventModel: PartnerEventModel) {
        with(eventModel) {
            api.postGympassEvent(this.eventType, this.timestamp)
        }
    }
}
