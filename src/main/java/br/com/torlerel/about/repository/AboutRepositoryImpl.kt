/*
 * Serves the about text cache-first: a valid local copy is returned directly, otherwise the text
 * is fetched remotely for the given language and saved locally.
 */
package br.com.torlerel.about.repository

import br.com.torlerel.about.datasource.AboutLocalDataSource
import br.com.torlerel.about.datasource.AboutRemoteDataSource

internal class AboutRepositoryImpl(
    private val aboutRemoteDataSource: AboutRemoteDataSource,
    private val aboutLocalDataSource: AboutLocalDataSource
): AboutRepository {

    override suspend fun getAboutText(currentLanguage: String): String {
        if (aboutLocalDataSource.isValidCache()) return aboutLocalDataSource.getAboutText()

        return (aboutRemoteDataSource.getAboutText(currentLanguage)).also {
            // Blank remote text is still returned but never saved, so the existing local copy is
            // left untouched.
            if (it.isNotBlank()) aboutLocalDataSource.saveAboutText(it)
        }
    }

    override suspend fun getCachedAboutText(): String {
        return aboutLocalDataSource.getAboutText()
    }
}
