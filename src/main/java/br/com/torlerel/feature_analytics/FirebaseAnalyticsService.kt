package br.com.torlerel.feature_analytics

import android.content.Context
import androidx.core.os.bundleOf
import br.com.torlerel.extensionFunctions.logEventFirebaseAnalytics

/**
 * Logs the feature modules' analytics events to Firebase Analytics.
 */
class FirebaseAnalyticsService {

    /**
     * Logged when the onboarding survey opens and when a new user is created.
     */
    fun viewSurveyOrNewUser(context: Context) {
        context.logEventFirebaseAnalytics(VIEW_SURVEY_OR_NEW_USER, null)
    }

    /**
     * Logs [eventName] with one parameter, [keyValue] as name to value.
     */
    fun firebaseEventLogKeyValue(context: Context, eventName: String, keyValue: Pair<String, String>) {
        context.logEventFirebaseAnalytics(eventName, bundleOf(keyValue))
    }

    private companion object {
        const val VIEW_SURVEY_OR_NEW_USER = "view_survey_or_new_user"
    }
}
