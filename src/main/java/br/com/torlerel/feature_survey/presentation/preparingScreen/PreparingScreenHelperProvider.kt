/*
 * Holds the two actions the preparing screen delegates: sending the survey post and wiring the
 * continue button.
 */
package br.com.torlerel.feature_survey.presentation.preparingScreen

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import br.com.torlerel.feature_survey.PostViewModel
import br.com.torlerel.feature_survey.SurveyInterfaceHelper
import br.com.torlerel.feature_survey.presentation.mapper.toSurveyDataModel
import com.google.android.material.button.MaterialButton

class PreparingScreenHelperProvider(private val helper: SurveyInterfaceHelper) : ViewModel() {

    fun verifyRemoteAndDoPost(
        context: Context,
        postViewModel: PostViewModel,
    ) {
        // Maps the view model's current postResponse to the survey data model and feeds it back
        // into executePost. Then the helper's saveDidLogoutOnShared callback runs with the given
        // context.
        postViewModel.executePost(postViewModel.postResponse.toSurveyDataModel())
        helper.saveDidLogoutOnShared.invoke(context)
    }

    fun setContinueButton(continueButton: MaterialButton, activity: FragmentActivity) {
        continueButton.setOnClickListener {
            // This closes the whole hosting activity instead of popping only this fragment.
            activity.finish()
        }
    }

}
