/*
 * Puts the local and remote data sources behind the repository interface and turns each call's
 * outcome into DataState. A returned value becomes Success and any Exception becomes Error. Remote
 * failures carry a message chosen by AccountExceptionHelper from the exception, while local
 * failures build Error with no arguments.
 */
package br.com.torlerel.account.base.repository

import br.com.torlerel.account.base.datasource.BaseAccountLocalDataSource
import br.com.torlerel.account.base.datasource.BaseAccountRemoteDataSource
import br.com.torlerel.account.base.usecase.FetchTermsAndPolicyRequest
import br.com.torlerel.account.base.usecase.SaveSubscriptionRequest
import br.com.torlerel.account.base.usecase.SocialNetworkLoginRequest
import br.com.torlerel.account.helper.AccountExceptionHelper
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.sealedClasses.DataState

class BaseAccountRepositoryImpl(
    private val localDataSource: BaseAccountLocalDataSource,
    private val remoteDataSource: BaseAccountRemoteDataSource
) : BaseAccountRepository {
    override suspend fun fetchInstallReferrer(): DataState<String> {
        return try {
            DataState.Success(localDataSource.fetchInstallReferrer())
        } catch (e: Exception) {
            DataState.Error()
        }
    }

    override suspend fun loginWithSocialNetwork(
        request: SocialNetworkLoginRequest
    ): DataState<AuthEntity> {
        return try {
            DataState.Success(remoteDataSource.loginWithSocialNetwork(request))
        } catch (e: Exception) {
            // The caught exception is not rethrown; AccountExceptionHelper supplies the message
            // that the caller receives instead.
            DataState.Error(
                errorMessage = AccountExceptionHelper.getErrorMessageByException(e)
            )
        }
    }

    override suspend fun fetchTermsAndPolicy(request: FetchTermsAndPolicyRequest): DataState<String> {
        return try {
            DataState.Success(
                data = remoteDataSource.fetchTermsAndPolicy(request)
            )
        } catch (e: Exception) {
            DataState.Error(
                errorMessage = AccountExceptionHelper.getErrorMessageByException(e)
            )
        }
    }

    /**
     * With BaseAccountLocalDataSourceImpl, an unset language arrives as an empty string, so it
     * yields Success("") rather than Error.
     */
    override suspend fun fetchUserLanguage(): DataState<String> {
        return try {
            DataState.Success(
                data = localDataSource.fetchUserLanguage()
            )
        } catch (e: Exception) {
            DataState.Error()
        }
    }

    override suspend fun saveSubscription(request: SaveSubscriptionRequest): DataState<Unit> {
        try {
            localDataSource.saveSubscription(request)
            // Success is returned only after the save call completes without throwing. With
            // BaseAccountLocalDataSourceImpl, that means the change is applied in memory, not
            // necessarily written to disk.
            return DataState.Success(Unit)
        } catch (e: Exception) {
            return DataState.Error()
        }
    }
}
