/*
 * Serves ambient sounds from the local source while it reports its cache valid, and otherwise from
 * the remote source, saving non-empty remote results locally.
 */
package br.com.torlerel.soundAdjustment.ambientSound.repository

import br.com.torlerel.soundAdjustment.ambientSound.datasource.AmbientSoundLocalDataSource
import br.com.torlerel.soundAdjustment.ambientSound.datasource.AmbientSoundRemoteDataSource
import br.com.torlerel.soundAdjustment.ambientSound.model.AmbientSoundResponse

class AmbientSoundRepositoryImpl(
    private val ambientSoundRemoteDataSource: AmbientSoundRemoteDataSource,
    private val ambientSoundLocalDataSource: AmbientSoundLocalDataSource,
) : AmbientSoundRepository {

    override suspend fun fetchAmbientSound(): List<AmbientSoundResponse>? {
        if (ambientSoundLocalDataSource.isCacheValid()) {
            return ambientSoundLocalDataSource.fetchAmbientSound()
        }
        return ambientSoundRemoteDataSource.fetchAmbientSound()?.also { response ->
            if (response.isNotEmpty()) {
                ambientSoundLocalDataSource.saveAmbientSound(response)
            }
        }
    }
}
