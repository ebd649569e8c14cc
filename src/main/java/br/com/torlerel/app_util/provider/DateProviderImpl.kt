package br.com.torlerel.app_util.provider

import br.com.torlerel.helper.Util

/**
 * The current moment as the event payloads sent to the server carry it.
 */
class DateProviderImpl {

    /** Now, as "yyyy-MM-dd HH:mm:ss" in the default time zone. */
    fun getCurrentDate(): String = Util.getCurrentDate()
}
