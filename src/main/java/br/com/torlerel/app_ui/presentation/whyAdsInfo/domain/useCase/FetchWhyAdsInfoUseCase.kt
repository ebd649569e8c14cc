/*
 * Fetches the ads explanation by passing the repository result straight through, so callers get
 * the same success or error wrapper the repository built.
 */
package br.com.torlerel.app_ui.presentation.whyAdsInfo.domain.useCase

import br.com.torlerel.app_common.domain.UseCase
import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.repository.WhyAdsInfoRepository
import br.com.torlerel.app_ui.presentation.whyAdsInfo.domain.model.WhyAdsInfoDomainModel

class FetchWhyAdsInfoUseCase(
    private val repository: WhyAdsInfoRepository
) : UseCase<Unit, WhyAdsInfoDomainModel> {

    /**
     * Takes no input, so params is always Unit and is ignored.
     */
    override suspend fun execute(params: Unit): GenericResult<WhyAdsInfoDomainModel> {
        return repository.fetchWhyAdsInfo()
    }
}
