/*
 * Connects one survey question's answer list and its skip and continue actions to a PostViewModel.
 * recycleListProvider shows the options in a single-column list, and each select or unselect tap
 * adds or removes that answer id in the view model and then records a response.
 * userDidSelectAOption builds that response from the view model's collected ids and clears them.
 * Skip records an empty response and moves on, while continue moves on only when
 * verifyNullResponse allows it. The class holds no state of its own; all shared data lives in the
 * PostViewModel passed to each call.
 */
package br.com.torlerel.feature_survey.presentation.genderSelection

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

class GenderSelectionHelperProvider : ViewModel() {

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
        // A grid with a span count of 1 lays items out as a plain vertical list, one option per
        // row.
        recyclerView.layoutManager = GridLayoutManager(context, 1)
        // With a null context the layout manager is still set but no adapter is attached, so no
        // options are drawn or selectable.
        context?.let {
            recyclerView.adapter = GenderSelectionAdapter(surveyOptions,
                selectedList,
                it,
                selectedTextColor,
                unselectedTextColor,
                selectedItemCallback = { selectedIdCallback ->
                    postViewModel.addIdOnListIds(selectedIdCallback.id)
                    questId?.let { userDidSelectAOption(postViewModel, it) }
                },
                unselectItemCallback = { removeIdToPostList ->
                    postViewModel.removeIdOnListIds(
                    removeIdToPostList.id)
                    questId?.let { userDidSelectAOption(postViewModel, it) }
                })
        }
        // Visibility depends only on the option list, so a list with options is shown even when no
        // adapter was attached.
        if (surveyOptions.isNotEmpty()) {
            recyclerView.visible()
        } else {
            recyclerView.gone()
        }
    }
    fun userDidSelectAOption(
        postViewModel: PostViewModel,
        questionId: Int?,
    ) {
        // The ids are copied into a new list before the response is built, so the response keeps
        // them whatever clearIdList later does to idsList.
        val questionGender = mutableListOf<Int>()
        for (idItem in postViewModel.idsList) {
            questionGender.add(idItem)
        }
        // A null question id records no response, but the id list is still cleared below.
        questionId?.let {
            postViewModel.addResponseOnSurvey(
                SurveyPostUiModel(surveyResponse = questionGender,
                    surveyComments = null,
                    surveyQuestion = it))
        }

        // Clearing after every tap means each tap starts collecting ids again from an empty list.
        postViewModel.clearIdList()
    }
    fun userDidTapSkipText(
        context: Context?,
        navController: NavController,
        postViewModel: PostViewModel,
        questionId: Int?
    ) {
        // Skipping stores an empty answer list with the comment "skip", so the question still gets
        // an entry in the survey.
        questionId?.let {
        postViewModel.addResponseOnSurvey(
            SurveyPostUiModel(surveyResponse = emptyList(),
                surveyComments = "skip",
                surveyQuestion = it)
        )
        }
        postViewModel.clearIdList()
        // Navigation runs only when a context is present; the response is recorded and the ids are
        // cleared either way.
        context?.let {
            navController.navigate(R.id.action_genderSelectionFragment_to_preparingScreenFragment,
            null )}
    }

    fun userDidTapContinueButton(
        context: Context?,
        navController: NavController,
        postViewModel: PostViewModel,
        questionId: Int?
    ) {
        // A null question id makes the button do nothing, with no navigation and no warning.
        questionId?.let {
            val verifySkip = postViewModel.verifyNullResponse(it)
            // True lets the user move on to the preparing screen; false keeps them here and shows
            // the warning toast.
            if (verifySkip) {
                context?.let {
                    postViewModel.clearIdList()
                    navController.navigate(
                        R.id.action_genderSelectionFragment_to_preparingScreenFragment,
                        null
                    )
                }
            } else {
                Toast.makeText(context, R.string.warning_text, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
