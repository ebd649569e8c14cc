/*
 * Holds string and integer constants used inside this module: key strings, display text such as
 * the ellipsis and the bullet separator, a class name written as a string, and two guide names
 * that voice names are compared against.
 */
package br.com.torlerel.feature_pre_player.prePlayerScreen.constants

internal object PrePlayerConstants {
    internal const val DESCRIPTION_TITLE = "DescriptionTitle"
    internal const val DESCRIPTION_TEXT = "DescriptionText"
    internal const val TITLE_TEXT_COLOR = "TitleTextColor"
    internal const val DESCRIPTION_TEXT_COLOR = "DescriptionTextColor"
    internal const val DESCRIPTION_CONTAINER_COLOR = "DescriptionContainerColor"
    internal const val IS_COLOR_CHANGE_NEEDED = "IsColorChangeNeeded"
    internal const val ETC_DOTS = "..."
    /**
     * A fully qualified class name kept as plain text rather than a class reference.
     */
    internal const val CHECKOUT_FEATURE_PATH = "br.com.torlerel.checkout.CheckoutActivity"
    internal const val EXTRAS = "extras"
    internal const val PREMIUM_PRACTICE = "1"
    internal const val FIREBASE_EVENT_NAME = "screenView"

    internal const val SINGLE_ROLL = 1
    internal const val DOUBLE_ROLL = 2
    internal const val TRIPLE_ROLL = 3
    /**
     * Compared with the first space-separated word of a voice name in PrePlayerAdapter, together
     * with the next constant.
     */
    internal const val MAR_GUIDE = "Mar"
    internal const val LAMA_GUIDE = "Lama"
    internal const val SEPARATOR_DOT = " • "
}
