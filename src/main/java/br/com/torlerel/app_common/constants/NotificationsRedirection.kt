package br.com.torlerel.app_common.constants

/**
 * Screens a push notification can open; [programName] is the value its "screen" extra carries.
 */
enum class NotificationsRedirection(val programName: String) {
    /** Opens the quote card (ShareDialogActivity) with the notification's title and message. */
    CITATIONS_CARD("citacoes_card")
}
