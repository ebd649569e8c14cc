/*
 * Declares the login data contract: one suspend call that authenticates a user and one that stores
 * a subscription flag, both answering with DataState.
 */
package br.com.torlerel.account.login.repository

import br.com.torlerel.account.login.usecase.LoginRequest
import br.com.torlerel.account.login.usecase.SaveSubscriptionRequest
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.sealedClasses.DataState

interface LoginRepository {
    suspend fun login(request: LoginRequest): DataState<AuthEntity>
    suspend fun saveSubscription(request: SaveSubscriptionRequest): DataState<Unit>
}
