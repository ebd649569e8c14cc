/*
 * Retrofit declaration that fetches the ads explanation text as a plain String from a relative
 * endpoint.
 */
package br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.remote

import retrofit2.http.GET

private const val WHY_ADS_INFO_END_POINT = "language-lines?key=ads_long_text"

interface WhyAdsInfoApi {

    @GET(WHY_ADS_INFO_END_POINT)
    suspend fun fetchWhyAdsInfo(): String
}
