package br.com.torlerel.languageSelection.usecase

/**
 * The chosen language code, e.g. "pt", "es" or "en".
 */
data class LanguageSelectionRequest(val language: String)
