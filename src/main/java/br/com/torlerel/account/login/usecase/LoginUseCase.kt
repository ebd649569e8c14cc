/*
 * Use case that forwards a LoginRequest to the repository and returns the repository's DataState,
 * either success or error.
 */
package br.com.torlerel.account.login.usecase

import br.com.torlerel.account.login.repository.LoginRepository
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.sealedClasses.DataState
import br.com.torlerel.useCases.UseCase

class LoginUseCase(
    private val repository: LoginRepository
) : UseCase<LoginRequest, AuthEntity> {
    override suspend fun execute(params: LoginRequest?): DataState<AuthEntity> {

        // The lambda's return exits execute early, so a null request yields DataState.Empty
        // instead of an IllegalArgumentException.
        requireNotNull(params) {
            return DataState.Empty
        }

        return repository.login(request = params) ?: DataState.Empty
    }
}
