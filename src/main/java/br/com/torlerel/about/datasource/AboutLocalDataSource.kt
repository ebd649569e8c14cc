package br.com.torlerel.about.datasource

/**
 * The about text kept on the device.
 */
interface AboutLocalDataSource {
    /** True while a saved text exists and is fresh enough to skip the server. */
    suspend fun isValidCache(): Boolean
    /** The saved text, or an empty string when none was saved. */
    suspend fun getAboutText(): String
    suspend fun saveAboutText(aboutText: String)
}
