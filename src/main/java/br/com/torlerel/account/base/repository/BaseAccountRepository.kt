/*
 * Declares account operations whose results come wrapped in DataState. They cover local referrer,
 * language and subscription data, plus the remote social login and terms lookups.
 */
package br.com.torlerel.account.base.repository

import br.com.torlerel.account.base.usecase.FetchTermsAndPolicyRequest
import br.com.torlerel.account.base.usecase.SaveSubscriptionRequest
import br.com.torlerel.account.base.usecase.SocialNetworkLoginRequest
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.sealedClasses.DataState

interface BaseAccountRepository {
    suspend fun fetchInstallReferrer(): DataState<String>
    suspend fun loginWithSocialNetwork(request: SocialNetworkLoginRequest): DataState<AuthEntity>
    suspend fun fetchTermsAndPolicy(request: FetchTermsAndPolicyRequest): DataState<String>
    suspend fun fetchUserLanguage(): DataState<String>
    suspend fun saveSubscription(request: SaveSubscriptionRequest): DataState<Unit>
}
