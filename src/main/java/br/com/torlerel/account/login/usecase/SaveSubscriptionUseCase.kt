/*
 * Use case that passes a SaveSubscriptionRequest to the repository for local storage and returns
 * Success with Unit or an Error.
 */
package br.com.torlerel.account.login.usecase

import br.com.torlerel.account.login.repository.LoginRepository
import br.com.torlerel.sealedClasses.DataState
import br.com.torlerel.useCases.UseCase

class SaveSubscriptionUseCase(
    private val repository: LoginRepository
) : UseCase<SaveSubscriptionRequest, Unit> {
    override suspend fun execute(params: SaveSubscriptionRequest?): DataState<Unit> {

        // A null request returns DataState.Empty from execute before the repository is called.
        requireNotNull(params) {
            return DataState.Empty
        }

        return repository.saveSubscription(request = params) ?: DataState.Empty
    }
}
