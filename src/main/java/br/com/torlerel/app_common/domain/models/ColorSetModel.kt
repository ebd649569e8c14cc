package br.com.torlerel.app_common.domain.models

/**
 * The colours (as "#rrggbb") a program gives the pre-player screens, in the order the program
 * strategies pass them.
 */
data class ColorSetModel(
    val primaryColor: String,
    val secondaryColor: String,
    val primaryTextColor: String,
    val secondaryTextColor: String,
    val backgroundColor: String,
    val titleColor: String,
    val statusBarColor: String
)
