package br.com.torlerel.account.createAccount.datasource

import br.com.torlerel.account.createAccount.service.CreateAccountService
import br.com.torlerel.account.createAccount.usecase.CreateAccountRequest
import br.com.torlerel.entity.AuthEntity

/**
 * Registers the account on the server; a refusal (e.g. 422 for a taken e-mail) surfaces as the
 * Retrofit exception.
 */
class CreateAccountRemoteDataSource(private val service: CreateAccountService) {

    suspend fun createAccount(request: CreateAccountRequest): AuthEntity =
        service.createAccount(
            name = request.name,
            email = request.email,
            password = request.password,
            installReferrer = request.installReferrer,
            languageId = request.languageId
        )
}
