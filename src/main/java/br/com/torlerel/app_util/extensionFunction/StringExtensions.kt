package br.com.torlerel.app_util.extensionFunction

import android.text.Spanned
import androidx.core.text.HtmlCompat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** How the server and the app write date-times, e.g. "2022-09-01 13:45:00". */
private const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"

fun String.fromHtmlToSpanned(): Spanned =
    HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/**
 * Milliseconds since the epoch of a "yyyy-MM-dd HH:mm:ss" date-time in the default time zone;
 * 0 when the text is missing or in another format.
 */
fun String?.dateToLong(): Long {
    if (this.isNullOrBlank()) return 0L
    return try {
        SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).parse(this)?.time ?: 0L
    } catch (exception: ParseException) {
        0L
    }
}
