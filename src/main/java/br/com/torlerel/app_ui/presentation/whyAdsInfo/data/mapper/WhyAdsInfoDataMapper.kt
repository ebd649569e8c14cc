/*
 * Converts between raw text, the Room entity and the domain model, and each conversion only
 * carries the text across.
 */
package br.com.torlerel.app_ui.presentation.whyAdsInfo.data.mapper

import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.local.database.WhyAdsInfoEntity
import br.com.torlerel.app_ui.presentation.whyAdsInfo.domain.model.WhyAdsInfoDomainModel

fun String.toWhyAdsInfoDomainModel(): WhyAdsInfoDomainModel {
    return WhyAdsInfoDomainModel(
        this
    )
}

fun WhyAdsInfoEntity.toWhyAdsInfoDomainModel(): WhyAdsInfoDomainModel {
    return WhyAdsInfoDomainModel(
        this.whyAdsInfo
    )
}

/**
 * The id is always 0, so saving through the REPLACE insert overwrites one row, and a null text
 * becomes an empty string.
 */
fun String?.toWhyAdsInfoEntity(): WhyAdsInfoEntity {
    return WhyAdsInfoEntity(
        0,
        this ?: ""
    )
}
