/*
 * Returns the cached text while the local source reports it valid for the language, and otherwise
 * fetches it remotely and caches the result.
 */
package br.com.torlerel.feature_why_meditate.data.repository

import br.com.torlerel.feature_why_meditate.data.datasource.local.WhyMeditateLocalDataSource
import br.com.torlerel.feature_why_meditate.data.datasource.remote.WhyMeditateRemoteDataSource

class WhyMeditateRepositoryImpl(
    private val whyMeditateRemoteDataSource: WhyMeditateRemoteDataSource,
    private val whyMeditateLocalDataSource: WhyMeditateLocalDataSource
) : WhyMeditateRepository {
    override suspend fun getWhyMeditateText(currentLanguage: String): String {
        if (whyMeditateLocalDataSource.isCacheValid(currentLanguage)) {
            return whyMeditateLocalDataSource.getWhyMeditateText()
        }

        val remoteWhyMeditateText = whyMeditateRemoteDataSource.getWhyMeditateText(currentLanguage)
        // A blank result, such as the empty string from a failed response, is still returned but
        // not cached, so the next call goes to the network again.
        if (isWhyMeditateTextValid(remoteWhyMeditateText)) {
            whyMeditateLocalDataSource.saveWhyMeditateText(remoteWhyMeditateText, currentLanguage)
        }
        return remoteWhyMeditateText
    }

    private fun isWhyMeditateTextValid(newUserGuideText: String) = newUserGuideText.isNotBlank()

    override suspend fun getWhyMeditateCacheText(currentLanguage: String): String {
        // Only the stored language is compared, so stale text older than one day is still returned
        // here.
        return if (currentLanguage == whyMeditateLocalDataSource.getWhyMeditateLanguage()) {
            whyMeditateLocalDataSource.getWhyMeditateText()
        } else {
            ""
        }
    }

    override suspend fun getWhyMeditateLanguage(): String? {
        return whyMeditateLocalDataSource.getWhyMeditateLanguage()
    }

    override suspend fun cleanSharedPreferences() {
        whyMeditateLocalDataSource.cleanSharedPreferences()
    }
}
