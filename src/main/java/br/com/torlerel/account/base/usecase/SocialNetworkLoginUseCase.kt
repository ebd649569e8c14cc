/*
 * Runs a social-network login through the repository and returns the resulting AuthEntity wrapped
 * in a DataState.
 */
package br.com.torlerel.account.base.usecase

import br.com.torlerel.account.base.repository.BaseAccountRepository
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.sealedClasses.DataState
import br.com.torlerel.useCases.UseCase

class SocialNetworkLoginUseCase(private val repository: BaseAccountRepository) :
    UseCase<SocialNetworkLoginRequest, AuthEntity> {
    override suspend fun execute(params: SocialNetworkLoginRequest?): DataState<AuthEntity> =
        params?.let {
            repository.loginWithSocialNetwork(params)
        } ?: DataState.Empty
}
