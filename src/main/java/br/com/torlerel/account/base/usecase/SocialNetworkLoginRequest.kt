package br.com.torlerel.account.base.usecase

/**
 * imageUrl and installReferrer may be null; the service then leaves those query parameters out.
 */
data class SocialNetworkLoginRequest(
    val email: String?,
    val name: String?,
    val googleId: String? = null,
    val facebookId: String? = null,
    val imageUrl: String?,
    val installReferrer: String?,
    val language: String
)
