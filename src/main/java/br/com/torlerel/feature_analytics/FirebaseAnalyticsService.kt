package br.com.torlerel.feature_analytics

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs the feature modules' analytics events to Firebase Analytics.
 */
class FirebaseAnalyticsService {

    /**
     * Logged when the onboarding survey opens and when a new user is created.
     */
    fun viewSurveyOrNewUser(context: Context) {
        FirebaseAnalytics.getInstance(context).logEvent(VIEW_SURVEY_OR_NEW_USER, null)
    }

    /**
     * Logs [eventName] with one parameter, [keyValue] as name to value.
     */
    fun firebaseEventLogKeyValue(context: Context, eventName: String, keyValue: Pair<String, String>) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundleOf(keyValue))
    }

    private companion object {
        const val VIEW_SURVEY_OR_NEW_USER = "view_survey_or_new_user"
    }
}
