/*
 * Declares reading the about text, either by language or from cache.
 */
package br.com.torlerel.about.repository

interface AboutRepository {
    suspend fun getAboutText(currentLanguage: String): String
    suspend fun getCachedAboutText(): String
}
