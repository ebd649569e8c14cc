/*
 * Use case that forwards a reset request to the repository, yielding DataState.Empty instead of
 * calling it when params are null.
 */
package br.com.torlerel.account.forgotPassword.usecase

import br.com.torlerel.account.forgotPassword.repository.ForgotPasswordRepository
import br.com.torlerel.sealedClasses.DataState
import br.com.torlerel.useCases.UseCase

class ForgotPasswordUseCase(
    private val repository: ForgotPasswordRepository
) : UseCase<ForgotPasswordRequest, DataState<Unit>> {

    /**
     * With a null request the repository is never called, so no network traffic happens.
     */
    override suspend fun execute(params: ForgotPasswordRequest?): DataState<Unit> = params?.let {
        repository.forgotPassword(it)
    } ?: DataState.Empty
}
