/*
 * Contract for getting the why-ads text as a domain model wrapped in a GenericResult.
 */
package br.com.torlerel.app_ui.presentation.whyAdsInfo.data.repository

import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.app_ui.presentation.whyAdsInfo.domain.model.WhyAdsInfoDomainModel

interface WhyAdsInfoRepository {

    suspend fun fetchWhyAdsInfo(): GenericResult<WhyAdsInfoDomainModel>
}
