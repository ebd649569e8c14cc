/*
 * Contract for fetching the guide text from a remote source in a given language.
 */
package br.com.torlerel.guide.datasource

interface NewUserGuideRemoteDataSource {
    suspend fun getNewGuideText(currentLanguage: String): String
}
