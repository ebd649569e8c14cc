/*
 * Contract the repository injects to post a Gympass event remotely.
 */
package br.com.torlerel.gympass.data.dataSource.remote

import br.com.torlerel.gympass.GympassDataModel

interface GympassRemoteDataSource {

    suspend fun postGympassEvent(gympassDataModel: GympassDataModel)
}
