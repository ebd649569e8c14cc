/*
 * Contract for a remote fetch of the why-ads text, whose result may be null.
 */
package br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.remote

interface WhyAdsInfoRemoteDataSource {

    suspend fun fetchWhyAdsInfo(): String?

}
