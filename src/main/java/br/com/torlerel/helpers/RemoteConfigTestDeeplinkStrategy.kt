/*
 * Handles "setvalue" links by reading a key=value pair after the last "remote/". It stores the
 * pair as a forced remote-config value and in two shared-preference stores, the default one and
 * "torlerel".
 */
package br.com.torlerel.helpers

import android.content.Context

import br.com.torlerel.checkoutNavigator.CheckoutNavigator
import br.com.torlerel.remoteConfig.RemoteConfig

class RemoteConfigTestDeeplinkStrategy : DeeplinkStrategy("setvalue") {
    override fun run(context: Context, arguments: Any?) {
        // For ".../remote/flag=B" the tail is "flag=B", giving key "flag" and value "B". Without
        // "=", key and value are both the whole tail.
        arguments.toString().split("remote/").lastOrNull()?.let { args ->
            args.split("=")?.let {
                val key = it.firstOrNull() ?: return
                val value = it.lastOrNull() ?: return

                RemoteConfig.saveForcedValue(
                    context,
                    key,
                    value
                )

                CheckoutNavigator.setValueSharedPreferences(
                    context,
                    key,
                    value
                )

                CheckoutNavigator.setValueSharedPreferences(
                    context,
                    key,
                    value,
                    "torlerel"
                )
            }
        }
    }
}
