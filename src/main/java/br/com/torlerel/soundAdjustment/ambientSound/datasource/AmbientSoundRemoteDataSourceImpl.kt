/*
 * Fetches ambient sounds through AmbientSoundService for the remote data source.
 */
package br.com.torlerel.soundAdjustment.ambientSound.datasource

import br.com.torlerel.soundAdjustment.ambientSound.model.AmbientSoundResponse
import br.com.torlerel.soundAdjustment.ambientSound.service.AmbientSoundService

class AmbientSoundRemoteDataSourceImpl(
    private val ambientSoundService: AmbientSoundService,
) : AmbientSoundRemoteDataSource {

    override suspend fun fetchAmbientSound(): List<AmbientSoundResponse>? {
        val response = ambientSoundService.ambientSound()
        // A call that reports failure yields an empty list instead of null.
        return if (response.isSuccessful) response.body() else emptyList()
    }
}
