package br.com.torlerel.checkout.cannotpay.data.model

/**
 * The can't-pay answers as the account edit sends them.
 */
data class CannotPayDataModel(
    val adsStatus: String?,
    val surveyComments: String?,
    val surveyResponse: String?,
    val phone: String?,
    val birthDate: String?
)
