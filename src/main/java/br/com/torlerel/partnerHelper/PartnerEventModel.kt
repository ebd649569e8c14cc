/*
 * Holds event data that defaults to signin and is stamped with the date when each instance is
 * built.
 */
package br.com.torlerel.partnerHelper

import br.com.torlerel.app_util.provider.DateProviderImpl

data class PartnerEventModel(
    val eventType: String = "signin",
    val timestamp: String = DateProviderImpl().getCurrentDate()
)
