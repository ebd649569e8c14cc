package br.com.torlerel.app_navigation

import android.content.Context
import android.os.Bundle

/**
 * Where AppNavigation goes: the fully qualified class name of an Activity of this app, the
 * context to start it from, and the extras to hand it (or null).
 */
class AppNavigationDataModel(
    val destinationClazz: String,
    val fromContext: Context,
    val bundle: Bundle?
) {
    companion object {
        /** Same as the constructor, for callers that name the arguments this way. */
        operator fun invoke(destination: String, currentContext: Context, data: Bundle?) =
            AppNavigationDataModel(destination, currentContext, data)
    }
}
