package br.com.torlerel.checkout.cannotpay.domain.model

/**
 * What a user who cannot pay tells: the chosen reason, a comment, contact data, and the ads plan
 * they take instead ("on").
 */
data class CannotPayDomainModel(
    val adsStatus: String?,
    val surveyComments: String?,
    val surveyResponse: String?,
    val phone: String?,
    val birthDate: String?
)
