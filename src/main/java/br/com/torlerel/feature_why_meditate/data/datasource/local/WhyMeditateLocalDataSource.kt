package br.com.torlerel.feature_why_meditate.data.datasource.local

interface WhyMeditateLocalDataSource {
    /**
     * Disk persistence for user newUserGuideText text cache for 1 day.
     */
    suspend fun getWhyMeditateText(): String
    /**
     * Text, language and save time are stored together; isCacheValid checks all three.
     */
    suspend fun saveWhyMeditateText(remoteWhyMeditateText: String, currentLanguage: String)
    suspend fun getWhyMeditateLanguage(): String?
    suspend fun cleanSharedPreferences()
    suspend fun isCacheValid(currentLanguage: String): Boolean
}
