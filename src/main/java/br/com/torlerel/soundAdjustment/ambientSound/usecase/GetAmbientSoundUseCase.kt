/*
 * Turns the repository's sound list into a DataState: Success with a default placeholder entry at
 * index zero, or Empty when the repository returns null.
 */
package br.com.torlerel.soundAdjustment.ambientSound.usecase

import br.com.torlerel.sealedClasses.DataState
import br.com.torlerel.soundAdjustment.ambientSound.model.AmbientSoundResponse
import br.com.torlerel.soundAdjustment.ambientSound.repository.AmbientSoundRepository
import br.com.torlerel.useCases.UseCase

class GetAmbientSoundUseCase(private val ambientSoundRepository: AmbientSoundRepository) :
    UseCase<AmbientSoundRequest, DataState<List<AmbientSoundResponse>>> {

    override suspend fun execute(params: AmbientSoundRequest?): DataState<out List<AmbientSoundResponse>> {
        // The list is copied into a new ArrayList, so the repository's list is left unchanged; an
        // empty fetched list still gives Success holding only the placeholder.
        ambientSoundRepository.fetchAmbientSound()?.also { response ->
            // Prepends an empty entry to the fetched sounds
            ArrayList(response).apply {
                add(0, AmbientSoundResponse())
            }.also {
                return DataState.Success(it)
            }
        } ?: return DataState.Empty
    }
}
