/*
 * Shared string constants: keys for reading the intent's extras bundle and a request path for
 * welcome-screen text.
 */
package br.com.torlerel.feature_why_meditate

internal object WhyMeditateConstants {

    const val APP_LANGUAGE = "app_language"
    const val EMPTY_STRING = ""
    const val EXTRAS = "extras"
    const val NEW_USER_GUIDE_NAME = "NEW_USER_GUIDE_NAME"
    const val NEW_USER_GUIDE_TEXT_REQUEST = "language-lines?key=welcome_screen"
}
