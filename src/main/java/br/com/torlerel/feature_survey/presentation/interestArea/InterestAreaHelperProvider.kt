/*
 * Drives the interest-area survey screen. It fills a two-column grid with answer options. Each
 * select or unselect updates the id list held in the shared PostViewModel and reposts that list as
 * the question's answer. Continue and skip both clear the id list and navigate to the negative
 * impact screen.
 */
package br.com.torlerel.feature_survey.presentation.interestArea

import android.content.Context
import android.content.res.ColorStateList
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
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

/**
 * Holds no state of its own; every method works through the PostViewModel it is given.
 */
class InterestAreaHelperProvider : ViewModel() {
    /**
     * Posts the whole current selection, not just the tapped option: if idsList holds 3 and 7,
     * surveyResponse is [3, 7]. With a null questionId nothing is posted.
     */
    private fun userDidSelectAOption(postViewModel: PostViewModel, questionId: Int?) {
        var surveyPostUiModel: SurveyPostUiModel? = null
        val listAnswer = arrayListOf<Int>()
        postViewModel.idsList.forEach {
            listAnswer.add(it.toInt())
        }
        if (questionId != null) {
            surveyPostUiModel = SurveyPostUiModel(
                surveyResponse = listAnswer,
                surveyComments = null,
                surveyQuestion = questionId
            )
        }
        if (surveyPostUiModel != null) {
            postViewModel.addResponseOnSurvey(surveyPostUiModel)
        }
    }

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
        // The layout manager is set even when context is null, but the adapter is attached only
        // when a context exists.
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        if (context != null) {
            // Both callbacks change the shared id list first and then repost, so the posted
            // response reflects the list after the change.
            recyclerView.adapter = InterestAreaAdapter(
                itemList = surveyOptions,
                selectedList = selectedList,
                context = context,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                selectedItemCallback = { answerOption ->
                    postViewModel.addIdOnListIds(answerOption.id)
                    questId?.toInt()?.let { it1 ->
                        userDidSelectAOption(
                            postViewModel,
                            it1
                        )
                    }
                },
                unselectItemCallback = { answerOptionToRemove ->
                    postViewModel.removeIdOnListIds(answerOptionToRemove.id)
                    questId?.toInt()?.let { it1 ->
                        userDidSelectAOption(
                            postViewModel,
                            it1
                        )
                    }
                }
            )
        }
        // Visibility depends only on the options list, so an empty list hides the grid even if an
        // adapter was attached.
        if (surveyOptions.isNotEmpty()) {
            recyclerView.visible()
        } else {
            recyclerView.gone()
        }
    }

    fun userDidTapBack(activity: FragmentActivity) {
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity.
        activity.finishAffinity()
    }

    fun userDidTapContinueButton(
        context: Context?,
        navController: NavController,
        postViewModel: PostViewModel,
        questionId: Int?
    ) {
        // With a null questionId the tap does nothing and no warning is shown.
        questionId?.let {
            // Moves on only when verifyNullResponse returns true for this question; otherwise a
            // short warning toast is shown.
            if (postViewModel.verifyNullResponse(it)) {
                if (context != null) {
                    // Cleared before leaving, so ids picked here are not left in the shared list.
                    postViewModel.clearIdList()
                    navController.navigate(R.id.action_interestAreaFragment_to_negativeImpactFragment, null)
                }
            } else {
                Toast.makeText(
                    context,
                    R.string.warning_text,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun userDidTapSkipText(
        context: Context?,
        navController: NavController,
        postViewModel: PostViewModel,
        questionId: Int?
    ) {
        // Skipping needs no selection: it posts an empty response with the comment "skip".
        var surveyPostUiModel: SurveyPostUiModel? = null
        if (questionId != null) {
            surveyPostUiModel = SurveyPostUiModel(
                surveyResponse = listOf(),
                surveyComments = "skip",
                surveyQuestion = questionId
            )
        }
        if (surveyPostUiModel != null) {
            postViewModel.addResponseOnSurvey(surveyPostUiModel)
        }
        // Unlike continue, the id list is cleared even when context is null and navigation does
        // not happen.
        postViewModel.clearIdList()
        if (context != null) {
            navController.navigate(R.id.action_interestAreaFragment_to_negativeImpactFragment, null)
        }
    }
}
