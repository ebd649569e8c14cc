/*
 * Declares the network calls for signing in through a social network, which returns auth data, and
 * for fetching the terms and policy text.
 */
package br.com.torlerel.account.base.datasource

import br.com.torlerel.account.base.usecase.FetchTermsAndPolicyRequest
import br.com.torlerel.account.base.usecase.SocialNetworkLoginRequest
import br.com.torlerel.entity.AuthEntity

interface BaseAccountRemoteDataSource {
    suspend fun loginWithSocialNetwork(request: SocialNetworkLoginRequest): AuthEntity
    suspend fun fetchTermsAndPolicy(request: FetchTermsAndPolicyRequest): String
}
