/*
 * Implements the login repository by sending login to the remote source and subscription saving to
 * the local source. Any Exception thrown below is caught and returned as DataState.Error instead
 * of propagating to the caller.
 */
package br.com.torlerel.account.login.repository

import br.com.torlerel.account.helper.AccountExceptionHelper
import br.com.torlerel.account.login.datasource.LoginLocalDataSource
import br.com.torlerel.account.login.datasource.LoginRemoteDataSource
import br.com.torlerel.account.login.usecase.LoginRequest
import br.com.torlerel.account.login.usecase.SaveSubscriptionRequest
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.sealedClasses.DataState

internal class LoginRepositoryImpl(
    private val localDataSource: LoginLocalDataSource,
    private val remoteDataSource: LoginRemoteDataSource
) : LoginRepository {

    override suspend fun login(request: LoginRequest): DataState<AuthEntity> = try
    {
        // Whatever the remote source returns is wrapped as success; network or parsing failures
        // fall through to the catch.
        DataState.Success(remoteDataSource.login(request))
    } catch (error: Exception)
    {
        // AccountExceptionHelper derives the error value from the caught exception.
        DataState.Error(
            error = AccountExceptionHelper.getErrorMessageByException(error)
        )
    }

    override suspend fun saveSubscription(request: SaveSubscriptionRequest): DataState<Unit> = try
    {
        localDataSource.saveSubscription(request)
        DataState.Success(data = Unit)
    } catch (error: Exception)
    {
        // Unlike login, the cause is dropped here, and the Error carries only its default values.
        DataState.Error()
    }
}
