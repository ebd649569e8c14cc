/*
 * Fulfils the remote data source contract by passing each request on to the injected service.
 */
package br.com.torlerel.account.forgotPassword.datasource

import br.com.torlerel.account.forgotPassword.service.ForgotPasswordService
import br.com.torlerel.account.forgotPassword.usecase.ForgotPasswordRequest

class ForgotPasswordRemoteDataSourceImpl(
  private val service: ForgotPasswordService
): ForgotPasswordRemoteDataSource {
  override suspend fun forgotPassword(request: ForgotPasswordRequest) {
    // Only the email field is forwarded, and any exception from the service propagates unchanged
    // to the caller.
    service.forgotPassword(email = request.email)
  }
}
