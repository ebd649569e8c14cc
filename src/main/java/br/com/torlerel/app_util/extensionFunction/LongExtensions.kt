package br.com.torlerel.app_util.extensionFunction

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The calendar day of these epoch milliseconds, as "yyyy-MM-dd" in the default time zone, so two
 * moments of the same day give equal strings.
 */
fun Long.toSimpleDate(): String =
    SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(this))
