/*
 * Forwards events to the remote data source. Koin resolves that source on the first post, so a
 * PartnerRemoteDataSource binding must exist by then.
 */
package br.com.torlerel.partnerHelper.data.repository

import br.com.torlerel.partnerHelper.PartnerEventModel
import br.com.torlerel.partnerHelper.data.dataSource.remote.PartnerRemoteDataSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class PartnerRepositoryImpl : KoinComponent {

    private val gympassRemoteDataSource: PartnerRemoteDataSource by inject()

    suspend fun postPartnerEvent(eventModel: PartnerEventModel) {
        gympassRemoteDataSource.postPartnerEvent(eventModel)
    }
}
