/*
 * Creates an account by delegating to the remote data source and wrapping the returned AuthEntity
 * in DataState.Success. Any Exception thrown along the way becomes a DataState.Error, so callers
 * get a state value instead of an exception.
 */
package br.com.torlerel.account.createAccount.repository

import br.com.torlerel.account.createAccount.datasource.CreateAccountRemoteDataSource
import br.com.torlerel.account.createAccount.usecase.CreateAccountRequest
import br.com.torlerel.account.helper.AccountExceptionHelper
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.sealedClasses.DataState

class CreateAccountRepositoryImpl(
    private val remoteDataSource: CreateAccountRemoteDataSource
) : CreateAccountRepository {

    override suspend fun createAccount(request: CreateAccountRequest): DataState<AuthEntity> {
        return try {
            DataState.Success(remoteDataSource.createAccount(request))
        } catch (e: Exception) {
            // The error message is chosen by AccountExceptionHelper from the caught exception.
            DataState.Error(AccountExceptionHelper.getErrorMessageByException(e))
        }
    }
}
