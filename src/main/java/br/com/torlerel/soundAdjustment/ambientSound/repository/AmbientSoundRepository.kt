/*
 * Contract for loading the ambient sound list; a null result makes the use case return Empty.
 */
package br.com.torlerel.soundAdjustment.ambientSound.repository

import br.com.torlerel.soundAdjustment.ambientSound.model.AmbientSoundResponse

interface AmbientSoundRepository {
    suspend fun fetchAmbientSound(): List<AmbientSoundResponse>?
}
