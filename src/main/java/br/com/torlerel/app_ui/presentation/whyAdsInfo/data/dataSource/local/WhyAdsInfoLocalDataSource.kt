package br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.local

import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.local.database.WhyAdsInfoEntity

/**
 * The cached ads explanation, with the time and the language of the save that the repository
 * checks before trusting it.
 */
interface WhyAdsInfoLocalDataSource {

    suspend fun saveWhyAdsInfo(whyAdsInfo: WhyAdsInfoEntity)

    /** The cached explanation; its text is empty when nothing was saved yet. */
    suspend fun fetchWhyAdsInfo(): WhyAdsInfoEntity

    suspend fun fetchLastCacheTime(): Long

    suspend fun saveCacheTime(cacheTime: Long)

    suspend fun fetchLastCacheLanguage(): String

    suspend fun saveCacheLanguage(cacheLanguage: String)

    /** The app's language now, to compare with the language of the cached text. */
    suspend fun getActualLanguage(): String
}
