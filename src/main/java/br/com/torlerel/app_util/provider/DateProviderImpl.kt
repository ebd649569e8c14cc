package br.com.torlerel.app_util.provider

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The current moment as the event payloads sent to the server carry it.
 */
class DateProviderImpl {

    /** Now, as "yyyy-MM-dd HH:mm:ss" in the default time zone. */
    fun getCurrentDate(): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
}
