/*
 * Shows the survey's gender question in a Fragment that shares SurveyViewModel and PostViewModel
 * with its host through Koin's sharedViewModel. onViewCreated resolves two text colors, wires the
 * continue and skip taps, sets the toolbar progress, then observes the survey view state. Each
 * state switches between the loading, error and content containers. On success, element index 3 of
 * the survey data supplies the title, subtitle and question id, and the helper provider fills the
 * options list using those colors and the responses postViewModel returns for that id. Continue
 * and skip taps go to the helper with the nav controller, postViewModel and the current question
 * id.
 */
package br.com.torlerel.feature_survey.presentation.genderSelection

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_common.presentation.ViewState
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.app_util.extensionFunction.visible
import br.com.torlerel.feature_survey.PostViewModel
import br.com.torlerel.feature_survey.R
import br.com.torlerel.feature_survey.databinding.FragmentGenderSelectionBinding
import br.com.torlerel.feature_survey.presentation.SurveyViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class GenderSelectionFragment : BaseFragment() {


    private lateinit var viewBinding: FragmentGenderSelectionBinding
    private lateinit var selectedTextColor: ColorStateList
    private lateinit var unselectedTextColor: ColorStateList
    /**
     * Stays null until a Success state arrives; the continue and skip handlers read it at tap
     * time, so a tap before data loads passes null to the helper.
     */
    private var questId: Int? = null
    /**
     * Replaced on each Success by the list postViewModel returns for the question id, and that
     * same list instance is handed to the recycler helper.
     */
    private var selectedResponse: MutableList<Int> = mutableListOf()

    private val viewModel: SurveyViewModel by sharedViewModel()
    private val postViewModel : PostViewModel by sharedViewModel()

    private val helperProvider: GenderSelectionHelperProvider =
        GenderSelectionHelperProvider()

    /**
     * Both colors are lateinit and read in the Success branch, so this must run before the
     * observer is registered, which onViewCreated does.
     */
    private fun generateColorsStateList() {
        context?.let {
            selectedTextColor = ColorStateList.valueOf(
                ContextCompat.getColor(
                    it, R.color.selected_text_color
                )
            )
            unselectedTextColor = ColorStateList.valueOf(
                ContextCompat.getColor(
                    it, R.color.subtitle_gray
                )
            )
        }
    }

    private fun observeViewModelDataChanges() {
        // Tied to viewLifecycleOwner so the observer is removed with the view; LiveData delivers
        // the latest state again when a new view subscribes.
        viewModel.viewStateLiveData.observe(viewLifecycleOwner) { viewState ->

            if (viewState is ViewState.Loading) {
                viewBinding.apply {
                    layoutContainer.gone()
                    errorContainer.errorLayout.gone()
                    progressLoadingContainer.progressLoadingLayout.visible()
                }

            } else if (viewState is ViewState.Error) {
                viewBinding.apply {
                    layoutContainer.gone()
                    continueButton.gone()
                    progressLoadingContainer.progressLoadingLayout.gone()
                    errorContainer.errorLayout.visible()
                }
            } else if (viewState is ViewState.Success) {
                viewBinding.apply {
                    layoutContainer.visible()
                    continueButton.visible()
                    progressLoadingContainer.progressLoadingLayout.gone()
                    errorContainer.errorLayout.gone()

                    // The gender question is the fourth entry of the survey
                    surveyTitle.text = viewState.data[3].text
                    surveySubtitle.text = viewState.data[3].description
                    questId = viewState.data[3].id
                    selectedResponse = postViewModel.getListOfSelectedResponses(viewState.data[3].id)

                    // Runs after selectedResponse has already been fetched, so the list passed to
                    // the helper is the one obtained before clearIdList is called.
                    if (postViewModel.verifyHaveResponse(viewState.data[3].id)) postViewModel.clearIdList()

                    // When answersOptions is null the recycler is never set up and the list stays
                    // empty.
                    viewState.data[3].answersOptions?.let { listOfOptions ->
                        helperProvider.recycleListProvider(
                            listOfOptions,
                            genderSelectionRecycler,
                            selectedResponse,
                            context,
                            selectedTextColor,
                            unselectedTextColor,
                            questId,
                            postViewModel
                        )
                    }
                }
            }
        }
    }

    private fun setContinueButton() {
        viewBinding.continueButton.setOnClickListener {
            helperProvider.userDidTapContinueButton(
                context, findNavController(), postViewModel, questId
            )
        }
    }

    private fun setProgressBar() {
        // A fixed value, not derived from the question position.
        viewBinding.prePlayerToolbar.progress.setProgress(90)
    }

    private fun setSkipTextAction(){
        viewBinding.prePlayerToolbar.skipText.setOnClickListener {
            helperProvider.userDidTapSkipText(
                context, findNavController(), postViewModel, questId
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        viewBinding = FragmentGenderSelectionBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        generateColorsStateList()
        setContinueButton()
        setProgressBar()
        observeViewModelDataChanges()
        setSkipTextAction()
    }

}
