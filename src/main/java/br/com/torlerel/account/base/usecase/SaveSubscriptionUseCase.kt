/*
 * Passes a subscription flag to the repository to be saved and returns its DataState result.
 */
package br.com.torlerel.account.base.usecase

import br.com.torlerel.account.base.repository.BaseAccountRepository
import br.com.torlerel.sealedClasses.DataState
import br.com.torlerel.useCases.UseCase

class SaveSubscriptionUseCase(private val repository: BaseAccountRepository) :
    UseCase<SaveSubscriptionRequest, Unit> {

    override suspend fun execute(params: SaveSubscriptionRequest?): DataState<Unit> =
        params?.let {
            repository.saveSubscription(params)
        } ?: DataState.Empty
}
