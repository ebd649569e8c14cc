/*
 * Declares local storage of ambient sound responses: read the stored list, check whether it is
 * reusable, save a new one.
 */
package br.com.torlerel.soundAdjustment.ambientSound.datasource

import br.com.torlerel.soundAdjustment.ambientSound.model.AmbientSoundResponse

interface AmbientSoundLocalDataSource {
    suspend fun fetchAmbientSound(): List<AmbientSoundResponse>
    suspend fun isCacheValid(): Boolean
    suspend fun saveAmbientSound(ambientSounds: List<AmbientSoundResponse>)
}
