/*
 * Fetches the gratitude text for a language from the service on the IO dispatcher. It returns the
 * body, or an empty string when the response failed or had no body.
 */
package br.com.torlerel.gratitude.datasource

import br.com.torlerel.gratitude.service.DiaryGratitudeService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DiaryGratitudeRemoteDataSourceImpl (
    private val diaryGratitudeService: DiaryGratitudeService
) : DiaryGratitudeRemoteDataSource {

    override suspend fun getGratitudeInfoText(currentLanguage: String): String {
        val response = withContext(Dispatchers.IO) {
            diaryGratitudeService.getGratitudeInfoText(currentLanguage)
        }
        if (response.isSuccessful.not()) return ""
        return response.body().orEmpty()
    }
}
