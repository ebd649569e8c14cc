/*
 * Turns the repository's suspend call into fire-and-forget: execute returns at once, and the post
 * runs on the IO dispatcher in a new scope that holds no reference to the job.
 */
package br.com.torlerel.gympass.domain.useCase

import br.com.torlerel.gympass.GympassDataModel
import br.com.torlerel.gympass.data.repository.GympassRepositoryImpl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GympassUseCase(
    private val repository: GympassRepositoryImpl
) {

    fun execute(gympassDataModel: GympassDataModel) {
        CoroutineScope(Dispatchers.IO).launch {
            repository.postGympass(gympassDataModel)
        }
    }

}
