/*
 * Builds a CannotPayDataModel from a domain model by passing its five fields in this order:
 * adsStatus, surveyComments, surveyResponse, phone, birthDate.
 */
package br.com.torlerel.checkout.cannotpay.presentation.mapper

import br.com.torlerel.checkout.cannotpay.data.model.CannotPayDataModel
import br.com.torlerel.checkout.cannotpay.domain.model.CannotPayDomainModel

/**
 * The arguments are positional, so each value lands in whichever constructor slot holds that
 * position.
 */
fun CannotPayDomainModel.toCannotPayToPresentationModel() = CannotPayDataModel(
    adsStatus,
    surveyComments,
    surveyResponse,
    phone,
    birthDate,
)
