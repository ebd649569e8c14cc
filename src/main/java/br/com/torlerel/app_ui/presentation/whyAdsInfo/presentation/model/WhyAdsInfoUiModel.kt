package br.com.torlerel.app_ui.presentation.whyAdsInfo.presentation.model

/**
 * The ads explanation as the dialog shows it: HTML markup, rendered through fromHtmlToSpanned.
 */
data class WhyAdsInfoUiModel(
    val whyAdsInfo: String
)
