package br.com.torlerel.account.base.usecase

/**
 * imageUrl and installReferrer may be null here, though the service call requires them.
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
