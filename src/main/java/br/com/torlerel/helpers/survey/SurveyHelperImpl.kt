/*
 * Backs the survey feature's helper interface with function-valued properties. One reads the
 * stored onboarding questions flow string from user defaults, and the other sets the did-logout
 * flag under the key LegacySurveyHelper also writes at login.
 */
package br.com.torlerel.helpers.survey

import android.content.Context
import br.com.torlerel.feature_survey.SurveyInterfaceHelper
import br.com.torlerel.helper.Util

class SurveyHelperImpl : SurveyInterfaceHelper {

    override val getSurveyRemoteConfig: (Context) -> String = { context ->
        Util.getStringFromUserDefaults(
            context,
            ONBOARD_QUESTIONS_FLOW
        )
    }

    override val saveDidLogoutOnShared: (Context) -> Unit = { context ->
        Util.saveBooleanToUserDefaults(
            context,
            DID_LOGOUT,
            true
        )
    }
}

private const val ONBOARD_QUESTIONS_FLOW = "onboard_questions_flow"
private const val DID_LOGOUT = "did_logout"
