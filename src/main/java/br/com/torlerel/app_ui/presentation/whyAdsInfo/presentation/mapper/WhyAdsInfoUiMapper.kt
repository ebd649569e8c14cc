/*
 * Maps the domain ads explanation to the dialog's model, passing its HTML text through unchanged.
 */
package br.com.torlerel.app_ui.presentation.whyAdsInfo.presentation.mapper

import br.com.torlerel.app_ui.presentation.whyAdsInfo.domain.model.WhyAdsInfoDomainModel
import br.com.torlerel.app_ui.presentation.whyAdsInfo.presentation.model.WhyAdsInfoUiModel

fun WhyAdsInfoDomainModel.toWhyAdsInfoUiModel(): WhyAdsInfoUiModel {
    return WhyAdsInfoUiModel(
        this.whyAdsInfo
    )
}
