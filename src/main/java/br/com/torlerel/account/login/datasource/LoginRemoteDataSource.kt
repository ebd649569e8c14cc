package br.com.torlerel.account.login.datasource

import br.com.torlerel.account.login.service.LoginService
import br.com.torlerel.account.login.usecase.LoginRequest
import br.com.torlerel.entity.AuthEntity

/**
 * Signs in on the server. A refused login (e.g. 401 for a wrong password) surfaces as the
 * Retrofit exception, which the repository turns into DataState.Error.
 */
internal class LoginRemoteDataSource(private val service: LoginService) {

    suspend fun login(request: LoginRequest): AuthEntity =
        service.login(request.email, request.password)
}
