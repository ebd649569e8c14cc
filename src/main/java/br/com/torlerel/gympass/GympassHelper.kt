/*
 * Single entry point: postCheckoutVersion hands the model to a lazily built use case, which is
 * wired to a lazily built repository.
 */
package br.com.torlerel.gympass

import br.com.torlerel.gympass.data.repository.GympassRepositoryImpl
import br.com.torlerel.gympass.domain.useCase.GympassUseCase

object GympassHelper {

    internal val gympassRepositoryImpl by lazy { GympassRepositoryImpl() }

    private val gympassUseCase by lazy { GympassUseCase(gympassRepositoryImpl)}

    fun postCheckoutVersion(gympassDataModel: GympassDataModel){
        gympassUseCase.execute(gympassDataModel)
    }

}
