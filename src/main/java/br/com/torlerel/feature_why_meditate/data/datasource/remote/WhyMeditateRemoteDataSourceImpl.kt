/*
 * Fetches the text through WhyMeditateService on the IO dispatcher and maps an unsuccessful
 * response or a missing body to an empty string.
 */
package br.com.torlerel.feature_why_meditate.data.datasource.remote

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WhyMeditateRemoteDataSourceImpl(
    private val whyMeditateService: WhyMeditateService
) : WhyMeditateRemoteDataSource {
    override suspend fun getWhyMeditateText(currentLanguage: String): String {
        val result = withContext(Dispatchers.IO) {
            whyMeditateService.getNewUserGuideText(localeLanguage = currentLanguage)
        }

        return if (result.isSuccessful) result.body().orEmpty() else ""
    }
}
