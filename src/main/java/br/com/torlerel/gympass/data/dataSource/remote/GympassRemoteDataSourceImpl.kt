/*
 * Implements the remote data source by unpacking the model into the two form fields the API call
 * takes, and returns that call's result.
 */
package br.com.torlerel.gympass.data.dataSource.remote

import br.com.torlerel.gympass.GympassDataModel

class GympassRemoteDataSourceImpl(
    private val api: GympassApi
) : GympassRemoteDataSource {

    override suspend fun postGympassEvent(gympassDataModel: GympassDataModel) = api.postGympassEvent(
        gympassDataModel.eventType,
        gympassDataModel.timestamp
    )

}
