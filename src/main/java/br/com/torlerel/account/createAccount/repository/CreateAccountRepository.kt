/*
 * Declares the contract for creating an account, returning the outcome wrapped in a DataState of
 * AuthEntity.
 */
package br.com.torlerel.account.createAccount.repository

import br.com.torlerel.account.createAccount.usecase.CreateAccountRequest
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.sealedClasses.DataState

interface CreateAccountRepository {
    suspend fun createAccount(request: CreateAccountRequest): DataState<AuthEntity>
}
