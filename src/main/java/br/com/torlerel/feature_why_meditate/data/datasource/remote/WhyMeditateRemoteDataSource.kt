/*
 * Declares the suspend call that fetches the text for a language.
 */
package br.com.torlerel.feature_why_meditate.data.datasource.remote

interface WhyMeditateRemoteDataSource {
    suspend fun getWhyMeditateText(currentLanguage: String): String
}
