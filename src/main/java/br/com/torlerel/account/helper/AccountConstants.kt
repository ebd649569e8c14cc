/*
 * Groups the string keys and values shared by the account code; INSTALL_REFERRER_KEY, for example,
 * is the SharedPreferences key under which InitialSetupLocalDataSourceImpl stores the install
 * referrer.
 */
package br.com.torlerel.account.helper

import br.com.torlerel.TorlerelApplication

object AccountConstants {
    /**
     * Built at runtime from Class.toString(), e.g. "class br.com.torlerel.TorlerelApplication", so it
     * cannot be const. Renaming or moving the application class changes this value.
     */
    val CONFIGURATIONS: String = TorlerelApplication::class.java.toString()

    const val AUTHENTICATION_KEY = "authentication"
    const val LANGUAGE_KEY = "app_language"
    const val LOAD_ADS = "load_ads"
    const val NEW_USER_GUIDE = "new_user_guide"
    const val INSTALL_REFERRER_KEY = "REFERRER_VALUE"

    const val PRE_CHILD = "torlerel"
    const val EMAIL = "email"
    const val PASSWORD = "password"
    const val GOOGLE_ID = "google_id"
    const val FACEBOOK_ID = "facebook_id"
    const val NAME = "name"
    const val ID = "id"
    const val FIELDS = "fields"
    const val LANGUAGE_ID = "language_id"
    const val SUBSCRIPTION = "subscription"
    const val IMAGE_URL = "image_url"
    const val INSTALL_REFERRER = "install_referrer"
    const val REFERRER = "REFERRER"

    /**
     * These are two-letter language codes, compared and stored as exact lowercase strings.
     */
    const val PORTUGUESE_LANGUAGE = "pt"
    const val ENGLISH_LANGUAGE = "en"
    const val ITALIAN_LANGUAGE = "it"
    const val SPANISH_LANGUAGE = "es"

    /**
     * These are display names taken as literal values, so a match must use exactly this spelling,
     * including "Brasil".
     */
    const val PORTUGAL = "Portugal"
    const val BRAZIL = "Brasil"

    const val EMPTY_STRING = ""
}
