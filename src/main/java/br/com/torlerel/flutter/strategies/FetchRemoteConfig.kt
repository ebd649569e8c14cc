/*
 * Asks RemoteConfig to load its purchase configuration and then replies null.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.remoteConfig.RemoteConfig
import io.flutter.plugin.common.MethodChannel

class FetchRemoteConfig
    : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        // RemoteConfig is built with null as its first argument and the request's context.
        val remoteConfig = RemoteConfig(null, context)

        remoteConfig.getRemoteConfigPurchase()

        // The reply carries no config values, so Flutter only learns that the call returned.
        result.success(null)

    }
}
