/*
 * Mutable data class holding five nullable strings: ads status, survey comments, survey response,
 * phone and birth date.
 */
package br.com.torlerel.checkout.cannotpay.presentation.model

data class CannotPayPresentationModel(
    var adsStatus: String?,
    var surveyComments: String?,
    var surveyResponse: String?,
    var phone: String?,
    var birthDate: String?
)
