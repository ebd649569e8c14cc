/*
 * Repository layer that forwards each event model unchanged to the remote data source.
 */
package br.com.torlerel.gympass.data.repository

import br.com.torlerel.gympass.GympassDataModel
import br.com.torlerel.gympass.data.dataSource.remote.GympassRemoteDataSource

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GympassRepositoryImpl : KoinComponent {

    /**
     * Koin resolves this lazily on first use, so a GympassRemoteDataSource binding must be
     * registered before postGympass runs.
     */
    private val gympassRemoteDataSource: GympassRemoteDataSource by inject()

    suspend fun postGympass(gympassDataModel: GympassDataModel) {
        gympassRemoteDataSource.postGympassEvent(gympassDataModel)
    }

}
