/*
 * Declares the remote source for ambient sounds; its result may be null.
 */
package br.com.torlerel.soundAdjustment.ambientSound.datasource

import br.com.torlerel.soundAdjustment.ambientSound.model.AmbientSoundResponse

interface AmbientSoundRemoteDataSource {
    suspend fun fetchAmbientSound(): List<AmbientSoundResponse>?
}
