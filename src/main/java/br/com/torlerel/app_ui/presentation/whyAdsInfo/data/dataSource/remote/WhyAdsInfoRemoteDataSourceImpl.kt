/*
 * Remote source that hands the fetch to the Retrofit API and runs the call on the IO dispatcher.
 */
package br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.remote

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WhyAdsInfoRemoteDataSourceImpl(private val api: WhyAdsInfoApi) : WhyAdsInfoRemoteDataSource {

    override suspend fun fetchWhyAdsInfo(): String? {
        // Exceptions from the API call reach the caller, since nothing is caught here.
        return withContext(Dispatchers.IO) {
            return@withContext api.fetchWhyAdsInfo()
        }
    }
}
