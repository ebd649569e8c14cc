package br.com.torlerel.extensionFunctions

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs [eventName] with [params] to Firebase Analytics.
 */
fun Context.logEventFirebaseAnalytics(eventName: String, params: Bundle?) {
    FirebaseAnalytics.getInstance(this).logEvent(eventName, params)
}
