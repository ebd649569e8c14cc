/*
 * Forwards each request to BaseAccountService by unpacking its fields into separate arguments.
 * Results and exceptions pass straight back to the caller, with no mapping or catching here.
 */
package br.com.torlerel.account.base.datasource

import br.com.torlerel.account.base.service.BaseAccountService
import br.com.torlerel.account.base.usecase.FetchTermsAndPolicyRequest
import br.com.torlerel.account.base.usecase.SocialNetworkLoginRequest
import br.com.torlerel.entity.AuthEntity

class BaseAccountRemoteDataSourceImpl(
    private val service: BaseAccountService
) : BaseAccountRemoteDataSource {
    override suspend fun loginWithSocialNetwork(request: SocialNetworkLoginRequest): AuthEntity {
        // Arguments are positional, so this order (email, name, Google id, Facebook id, image URL,
        // referrer, language) must match the service method's parameters.
        return service.loginWithSocialNetwork(
            request.email,
            request.name,
            request.googleId,
            request.facebookId,
            request.imageUrl,
            request.installReferrer,
            request.language
        )
    }

    override suspend fun fetchTermsAndPolicy(request: FetchTermsAndPolicyRequest): String {
        return service.fetchTermsAndPolicy(request.key, request.code)
    }
}
