/*
 * Shows the survey layout and reports a survey view to analytics, using the application context,
 * each time the activity is created.
 */
package br.com.torlerel.feature_survey

import android.os.Bundle

import br.com.torlerel.app_common.base.BaseActivity
import br.com.torlerel.feature_analytics.FirebaseAnalyticsService

internal class SurveyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_survey)
        FirebaseAnalyticsService().viewSurveyOrNewUser(this.applicationContext)
    }
}
