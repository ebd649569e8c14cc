package br.com.torlerel.account.login.usecase

/**
 * The e-mail and password sent as the `login` form.
 */
data class LoginRequest(
    val email: String,
    val password: String
)
