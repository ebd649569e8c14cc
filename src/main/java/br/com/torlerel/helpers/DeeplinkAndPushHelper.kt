/*
 * Routes a deeplink or push key to the first registered strategy whose key appears in the text,
 * then runs that strategy with the same text. The companion keeps one strategy set, filled with
 * the refresh and remote-config handlers when the class loads and open to more through add. Both
 * manage entry points log and swallow any exception, including the one thrown when nothing
 * matches.
 */
package br.com.torlerel.helpers

import android.content.Context
import android.net.Uri
import android.util.Log

import com.google.firebase.dynamiclinks.PendingDynamicLinkData

class DeeplinkAndPushHelper {
    companion object {
        /**
         * A mutableSetOf keeps insertion order, so find checks strategies in registration order.
         */
        private val strategies = mutableSetOf<DeeplinkStrategy>()

        init {
            add(
                listOf(
                    RefreshAppDeeplinkStrategy(),
                    RemoteConfigTestDeeplinkStrategy()
                )
            )
        }

        fun manage(context: Context, pendingDynamicLinkData: PendingDynamicLinkData?) {
            try {
                val link: Uri? = pendingDynamicLinkData?.link

                // A null link becomes the text "null", which contains neither built-in key, so the
                // lookup throws and is logged.
                find(link.toString()).run(context, link.toString())
            } catch (e: Exception) {
                Log.e("Deeplink Push:", e.message ?: "")
            }
        }

        fun manage(context: Context, key: String) {
            try {
                find(key).run(context, key)
            } catch (e: Exception) {
                Log.e("Deeplink Push:", e.message ?: "")
            }
        }

        // First registered strategy whose key appears in the argument
        private fun find(deeplinkArg: String): DeeplinkStrategy =
            strategies.find { deeplinkArg.contains(it.key) } ?: throw IllegalArgumentException(
                "Deeplink ou Push não implementado corretamente"
            )

        fun add(deeplinkStrategies: List<DeeplinkStrategy>) {
            deeplinkStrategies.forEach { strategies.add(it) }
        }
    }
}
