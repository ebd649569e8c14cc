/*
 * Wires survey support into the app. It exposes one shared SurveyHelperImpl through a Koin module
 * and opens the survey screen through injected navigation. After a login it flags returning users
 * in user defaults, then posts survey data, using the same flag key that SurveyHelperImpl writes.
 */
package br.com.torlerel.helpers.survey

import android.content.Context
import br.com.torlerel.app_navigation.AppNavigation
import br.com.torlerel.app_navigation.AppNavigationDataModel
import br.com.torlerel.app_util.extensionFunction.dateToLong
import br.com.torlerel.app_util.extensionFunction.toSimpleDate
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.feature_survey.SurveyInterfaceHelper
import br.com.torlerel.feature_survey.postFacade.SurveyFacade
import br.com.torlerel.helper.Util
import java.util.Calendar
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.inject

object LegacySurveyHelper {

    /**
     * Created once with the object, so every resolution of the factory below hands back this same
     * instance rather than a new one.
     */
    private val surveyHelperImpl = SurveyHelperImpl()

    val instance = module {
        factory<SurveyInterfaceHelper> { surveyHelperImpl }
    }

    fun goToSurveyModule(context: Context) {
        val appNavigation: AppNavigation by inject(AppNavigation::class.java)
        appNavigation.navigateToDestinationFeature(
            AppNavigationDataModel(
                destination = "br.com.torlerel.feature_survey.SurveyActivity",
                currentContext = context,
                data = null
            )
        )
    }

    fun userDidLogin(context: Context, authEntity: AuthEntity) {
        // Both timestamps go through toSimpleDate, so the check compares the formatted values
        // rather than raw milliseconds.
        val createdLong = authEntity.createdAt.dateToLong().toSimpleDate()
        val now = Calendar.getInstance().time.time.toSimpleDate()

        // A login on a day other than the account's creation day counts as a returning user
        if (createdLong != now) {
            Util.saveBooleanToUserDefaults(
                context,
                DID_LOGOUT,
                true
            )
        }

        SurveyFacade.surveyUpdatePostData()
    }
}

/**
 * Must stay equal to the key in SurveyHelperImpl, since both write the same flag.
 */
private const val DID_LOGOUT = "did_logout"
