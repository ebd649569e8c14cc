/*
 * Pairs auth data with optional Google and Facebook login values.
 */
package br.com.torlerel.account.base.model

import br.com.torlerel.entity.AuthEntity

data class LoginModel(
    val authEntity: AuthEntity,
    val loginWithGoogle: String? = null,
    val loginWithFacebook: String? = null
)
