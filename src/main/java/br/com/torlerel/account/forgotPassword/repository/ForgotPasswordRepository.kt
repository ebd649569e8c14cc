/*
 * Contract for asking the backend to start a password reset, returning the outcome as a DataState.
 */
package br.com.torlerel.account.forgotPassword.repository

import br.com.torlerel.account.forgotPassword.usecase.ForgotPasswordRequest
import br.com.torlerel.sealedClasses.DataState

interface ForgotPasswordRepository {
    suspend fun forgotPassword(request: ForgotPasswordRequest): DataState<Unit>
}
