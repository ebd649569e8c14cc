/*
 * Handles the age screen's continue and skip taps. Each builds a SurveyPostUiModel answer for the
 * question id, adds it to PostViewModel and navigates to gender selection. Continue answers with
 * the given age, or shows a warning toast without navigating when the age is null or empty. Skip
 * always answers with the literal "skip". The class keeps no state of its own.
 */
package br.com.torlerel.feature_survey.presentation.age

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import br.com.torlerel.feature_survey.PostViewModel
import br.com.torlerel.feature_survey.R
import br.com.torlerel.feature_survey.presentation.model.SurveyPostUiModel

class AgeHelperProvider : ViewModel() {

    fun userDidTapContinueButton(
        context: Context?,
        navController: NavController,
        postViewModel: PostViewModel,
        questionId: Int?,
        userAge: String?
    ) {
        if (!userAge.isNullOrEmpty()) {
            // A null question id skips posting, but the navigation below still runs.
            questionId?.let {
                SurveyPostUiModel(
                    listOf(),
                    userAge,
                    questionId
                )
            }?.let {
                postViewModel.addResponseOnSurvey(
                    it
                )
            }
            // Navigation only happens when a context is present, although navigate itself does not
            // use it.
            context?.let {
                navController.navigate(
                    R.id.action_ageFragment_to_genderSelectionFragment, /*args*/
                    null
                )
            }
        } else {
            Toast.makeText(
                context,
                R.string.warning_text,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun userDidTapSkipText(
        context: Context?,
        navController: NavController,
        postViewModel: PostViewModel,
        questionId: Int?
    ) {
        // Follows the same flow as continue, with no empty check because the answer text is fixed.
        questionId?.let {
            SurveyPostUiModel(
                listOf(),
                "skip",
                questionId
            )
        }?.let {
            postViewModel.addResponseOnSurvey(
                it
            )
        }
        context?.let {
            navController.navigate(
                R.id.action_ageFragment_to_genderSelectionFragment, /*args*/
                null
            )
        }
    }
}
