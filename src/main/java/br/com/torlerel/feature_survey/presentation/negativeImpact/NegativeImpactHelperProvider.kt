/*
 * Connects the negative-impact survey screen to a shared PostViewModel. A two-column grid of
 * answer options writes each selection or deselection into the view model's id list. After each
 * change it re-records the answer for the current question from that whole list. Skip records an
 * answer with the text "skip", and continue goes ahead only when the view model's check passes;
 * both clear the id list before moving to the age screen.
 */
package br.com.torlerel.feature_survey.presentation.negativeImpact

import android.content.Context
import android.content.res.ColorStateList
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.app_util.extensionFunction.visible
import br.com.torlerel.feature_survey.PostViewModel
import br.com.torlerel.feature_survey.R
import br.com.torlerel.feature_survey.domain.model.AnswerOptionDomainModel
import br.com.torlerel.feature_survey.presentation.model.SurveyPostUiModel

class NegativeImpactHelperProvider : ViewModel() {

    fun recycleListProvider(
        surveyOptions: List<AnswerOptionDomainModel>,
        recyclerView: RecyclerView,
        selectedList: MutableList<Int>,
        context: Context?,
        selectedTextColor: ColorStateList,
        unselectedTextColor: ColorStateList,
        questId: Int?,
        postViewModel: PostViewModel
    ) {
        // Shows two options per row; the layout manager is set even when context is null.
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        // The adapter is attached only when a context is available, so a null context leaves the
        // list without an adapter.
        context?.let {
            // Both callbacks change postViewModel's id list first and then rebuild the answer, so
            // the recorded answer reflects the list after the change.
            recyclerView.adapter = NegativeImpactAdapter(
                surveyOptions,
                selectedList,
                it,
                selectedTextColor,
                unselectedTextColor,
                selectedItemCallback = { model ->
                    postViewModel.addIdOnListIds(model.id)
                    questId?.let { userDidSelectAOption(postViewModel, it) }
                },
                unselectItemCallback = { model ->
                    postViewModel.removeIdOnListIds(model.id)
                    questId?.let { userDidSelectAOption(postViewModel, it) }
                }
            )
        }

        // An empty options list hides the grid; otherwise it is shown.
        if (surveyOptions.isNotEmpty()) {
            recyclerView.visible()
            return
        }
        recyclerView.gone()
    }

    /**
     * Builds the answer from every id currently in idsList, converted with toInt, rather than only
     * the tapped one; a null questionId records nothing.
     */
    private fun userDidSelectAOption(postViewModel: PostViewModel, questionId: Int?) {
        val ids = mutableListOf<Int>()
        postViewModel.idsList.forEach { id ->
            ids.add(id.toInt())
        }
        val surveyOption = questionId?.let {
            SurveyPostUiModel(ids, null, it)
        }
        surveyOption?.let { postViewModel.addResponseOnSurvey(it) }
    }

    fun userDidTapSkipText(
        context: Context?,
        navController: NavController,
        postViewModel: PostViewModel,
        questionId: Int?
    ) {
        // A skip answer has no ids and the text "skip"; with a null questionId no answer is
        // recorded, but the ids are still cleared.
        val surveyOptionByQuestionId = questionId?.let {
            SurveyPostUiModel(emptyList(), "skip", it)
        }
        surveyOptionByQuestionId?.let { postViewModel.addResponseOnSurvey(it) }

        postViewModel.clearIdList()
        context?.let {
            navController.navigate(
                R.id.action_negativeImpactFragment_to_ageFragment,
                null
            )
        }
    }

    fun userDidTapContinueButton(context: Context?, navController: NavController, postViewModel: PostViewModel, questionId: Int?) {

        questionId?.let {
            // When the check passes, the ids are cleared and the app navigates only if context is
            // non-null; when it fails, a warning toast is shown; a null questionId does nothing.
            if (postViewModel.verifyNullResponse(it)) {
                context?.let {
                    postViewModel.clearIdList()
                    navController.navigate(
                        R.id.action_negativeImpactFragment_to_ageFragment,
                        null
                    )
                }
                return
            }
            Toast.makeText(
                context,
                R.string.warning_text,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
