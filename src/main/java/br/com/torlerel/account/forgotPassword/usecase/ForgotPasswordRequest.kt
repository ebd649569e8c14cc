package br.com.torlerel.account.forgotPassword.usecase

/**
 * The address the password reset link is sent to.
 */
data class ForgotPasswordRequest(val email: String)
