/*
 * Declares the suspending contract for sending a forgot-password request to a remote source.
 */
package br.com.torlerel.account.forgotPassword.datasource

import br.com.torlerel.account.forgotPassword.usecase.ForgotPasswordRequest

interface ForgotPasswordRemoteDataSource {
  suspend fun forgotPassword(request: ForgotPasswordRequest)
}
