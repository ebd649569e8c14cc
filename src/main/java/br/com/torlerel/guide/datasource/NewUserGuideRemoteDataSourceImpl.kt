/*
 * Fetches the guide text through the service on the IO dispatcher, and returns an empty string
 * when the response is unsuccessful or has no body.
 */
package br.com.torlerel.guide.datasource

import br.com.torlerel.guide.service.NewUserGuideService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewUserGuideRemoteDataSourceImpl(
    private val newUserGuideService: NewUserGuideService
) : NewUserGuideRemoteDataSource {

    override suspend fun getNewGuideText(currentLanguage: String): String {
        val newUserGuideResponse = withContext(Dispatchers.IO) {
            newUserGuideService.getNewUserGuideText(currentLanguage)
        }
        // A failed request and an empty guide both give an empty string, so callers cannot tell
        // them apart.
        return if (newUserGuideResponse.isSuccessful) {
            newUserGuideResponse.body() ?: ""
        } else {
            ""
        }
    }


}
