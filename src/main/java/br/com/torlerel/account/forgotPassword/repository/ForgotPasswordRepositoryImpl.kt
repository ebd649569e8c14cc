/*
 * Sends a password-reset request through the remote data source and turns its outcome into a
 * DataState, so callers never see exceptions.
 */
package br.com.torlerel.account.forgotPassword.repository

import br.com.torlerel.account.forgotPassword.datasource.ForgotPasswordRemoteDataSource
import br.com.torlerel.account.forgotPassword.usecase.ForgotPasswordRequest
import br.com.torlerel.account.helper.AccountExceptionHelper
import br.com.torlerel.sealedClasses.DataState

class ForgotPasswordRepositoryImpl(
    private val remoteDataSource: ForgotPasswordRemoteDataSource
) : ForgotPasswordRepository {

    override suspend fun forgotPassword(request: ForgotPasswordRequest): DataState<Unit> {
        return try {
            // The call's return value is ignored; reaching the next line is the success signal.
            remoteDataSource.forgotPassword(request)
            DataState.Success(Unit)
        } catch (e: Exception) {
            // Any thrown exception, from network or parsing, is mapped to a user-facing message by
            // AccountExceptionHelper.
            DataState.Error(
                AccountExceptionHelper.getErrorMessageByException(e)
            )
        }
    }
}
