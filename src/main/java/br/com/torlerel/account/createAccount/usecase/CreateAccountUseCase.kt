/*
 * Runs account creation for a request. A null request yields DataState.Empty without touching the
 * repository, and otherwise the repository's DataState is returned to the caller unchanged.
 */
package br.com.torlerel.account.createAccount.usecase

import br.com.torlerel.account.createAccount.repository.CreateAccountRepository
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.sealedClasses.DataState
import br.com.torlerel.useCases.UseCase

class CreateAccountUseCase(
    private val repository: CreateAccountRepository
) : UseCase<CreateAccountRequest, AuthEntity> {

    override suspend fun execute(params: CreateAccountRequest?): DataState<AuthEntity> {
        return if (params != null) {
            repository.createAccount(params) ?: DataState.Empty
        } else {
            DataState.Empty
        }
    }
}
