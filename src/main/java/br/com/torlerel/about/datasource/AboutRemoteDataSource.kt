package br.com.torlerel.about.datasource

/**
 * The about text from the server ("language-lines?key=about-us-app").
 */
interface AboutRemoteDataSource {
    /** The text in the given language, or an empty string when the server gave none. */
    suspend fun getAboutText(currentLanguage: String): String
}
