/*
 * Returns gratitude info text from the local store while its cache is valid, otherwise fetches it
 * remotely by language and stores non-blank results.
 */
package br.com.torlerel.gratitude.repository

import br.com.torlerel.gratitude.datasource.DiaryGratitudeLocalDataSource
import br.com.torlerel.gratitude.datasource.DiaryGratitudeRemoteDataSource

class DiaryGratitudeRepositoryImpl(
    private val diaryGratitudeRemoteDataSource: DiaryGratitudeRemoteDataSource,
    private val diaryGratitudeLocalDataSource: DiaryGratitudeLocalDataSource
) : DiaryGratitudeRepository {
    
    /**
     * Reads stored text without checking cache validity.
     */
    override suspend fun getCachedGratitudeInfoText(): String = diaryGratitudeLocalDataSource.getGratitudeInfoText()

    override suspend fun getGratitudeInfoText(currentLanguage: String): String =
        if (diaryGratitudeLocalDataSource.isCacheValid()) {
            diaryGratitudeLocalDataSource.getGratitudeInfoText()
        } else {
            // apply yields the remote text itself, so blank text is still returned, just not
            // saved.
            diaryGratitudeRemoteDataSource.getGratitudeInfoText(currentLanguage).apply {
                if (isGratitudeInfoTextValid(this)) {
                    diaryGratitudeLocalDataSource.saveGratitudeInfoText(this)
                }
            }
        }

    /**
     * Whitespace-only text such as "  " counts as invalid, so the stored value stays as it was.
     */
    private fun isGratitudeInfoTextValid(remoteText: String) = remoteText.isNotBlank()
}
