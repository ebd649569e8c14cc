/*
 * Holds the ads explanation text that the repository returns.
 */
package br.com.torlerel.app_ui.presentation.whyAdsInfo.domain.model

data class WhyAdsInfoDomainModel(
    val whyAdsInfo: String
)
