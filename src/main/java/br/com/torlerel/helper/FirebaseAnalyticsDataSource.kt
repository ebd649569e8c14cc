package br.com.torlerel.helper

import android.content.Context
import br.com.torlerel.TorlerelApplication

/** Sends the data sources' events, such as "network_failure_500_articles2", to Firebase Analytics. */
class FirebaseAnalyticsDataSource(private val context: Context) {

    fun sendLog(event: String) {
        TorlerelApplication.getAnalytics(context).logEvent(event, null)
    }
}
