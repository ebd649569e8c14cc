package br.com.torlerel.feature_survey

import android.content.Context

/**
 * Functions the host supplies, each called with a Context.
 */
interface SurveyInterfaceHelper {
    val getSurveyRemoteConfig: (context: Context) -> String
    val saveDidLogoutOnShared: (context: Context) -> Unit
}
