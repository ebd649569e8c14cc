/*
 * Reads the IAB TCF consent entries from the default shared preferences and sends them to Flutter
 * as a map.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import android.preference.PreferenceManager
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel

class GetConsentInfo : FlutterRequestStrategies() {

    override fun run(
        context: Context,
        arguments: Any?,
        result: MethodChannel.Result
    ) {
        result.success(getIABTCFValues(context))
    }

    /**
     * Copies every default-preference entry, then keeps only keys with the IABTCF_ prefix.
     */
    private fun getIABTCFValues(context: Context): Map<String, Any?> {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val allEntries = sharedPreferences.all

        // When no key has the prefix, an empty map is returned.
        return allEntries.filterKeys { it.startsWith("IABTCF_") }
    }
}
