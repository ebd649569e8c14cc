/*
 * Carries the requested language and a connected flag that defaults to true.
 */
package br.com.torlerel.about.usecases

data class AboutTextRequest(
    val currentLanguage: String,
    val connected: Boolean = true
)
