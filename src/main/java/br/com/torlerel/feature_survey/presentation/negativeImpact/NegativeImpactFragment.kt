/*
 * Shows the survey's second question as a selectable answer list and passes continue and skip taps
 * to NegativeImpactHelperProvider. Both view models come from Koin's sharedViewModel, so they are
 * scoped to the host activity, and selections kept in PostViewModel are shared with the other
 * fragments that use it. The fragment watches SurveyViewModel's view state and switches between
 * the loading, error and content containers. On Success it reads question index 1, gets that
 * question's saved selections from PostViewModel and gives them to the helper to build the
 * recycler. Continue and skip taps pass the stored question id to the same helper along with the
 * nav controller.
 */
package br.com.torlerel.feature_survey.presentation.negativeImpact

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_common.presentation.ViewState
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.app_util.extensionFunction.visible
import br.com.torlerel.feature_survey.PostViewModel
import br.com.torlerel.feature_survey.R
import br.com.torlerel.feature_survey.databinding.FragmentNegativeImpactBinding
import br.com.torlerel.feature_survey.presentation.SurveyViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NegativeImpactFragment : BaseFragment() {
    private val viewModel: SurveyViewModel by sharedViewModel()
    private val postViewModel: PostViewModel by sharedViewModel()
    private lateinit var viewBinding: FragmentNegativeImpactBinding
    private lateinit var selectedTextColor: ColorStateList
    private lateinit var unselectedTextColor: ColorStateList
    /**
     * Stays null until a Success state arrives, so a tap before then passes null to the helper.
     */
    private var questId: Int? = null
    /**
     * Replaced on each Success with PostViewModel's list for the question, and that same list is
     * handed to the helper.
     */
    private var selectedResponse: MutableList<Int> = mutableListOf()
    private val helperProvider = NegativeImpactHelperProvider()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentNegativeImpactBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModelDataChanges()
        setContinueButton()
        setProgressBar()
        setSkipTextAction()
        // Called after the observer is registered. This still works because LiveData only delivers
        // once viewLifecycleOwner is started, which is after onViewCreated, so the colors are set
        // before Success reads them.
        generateColorsStateList()
    }

    private fun generateColorsStateList() {
        // Both colors are assigned only while the fragment is attached to a context.
        context?.let {
            selectedTextColor = ColorStateList.valueOf(
                    ContextCompat.getColor(it, R.color.selected_text_color)
            )
            unselectedTextColor = ColorStateList.valueOf(
                    ContextCompat.getColor(it, R.color.subtitle_gray)
            )
        }
    }

    private fun observeViewModelDataChanges() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.viewStateLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is ViewState.Loading -> {
                    viewBinding.layoutContainer.gone()
                    viewBinding.errorContainer.errorLayout.gone()
                    viewBinding.progressLoadingContainer.progressLoadingLayout.visible()
                }
                is ViewState.Error -> {
                    viewBinding.layoutContainer.gone()
                    // Only Error and Success change the continue button; Loading leaves it as it
                    // was.
                    viewBinding.continueButton.gone()
                    viewBinding.progressLoadingContainer.progressLoadingLayout.gone()
                    viewBinding.errorContainer.errorLayout.visible()
                }
                is ViewState.Success -> {
                    viewBinding.layoutContainer.visible()
                    viewBinding.continueButton.visible()
                    viewBinding.progressLoadingContainer.progressLoadingLayout.gone()
                    viewBinding.errorContainer.errorLayout.gone()

                    // This screen shows the second question of the survey
                    viewBinding.surveyTitle.text = it.data[1].text
                    // Reading index 1 requires the data list to hold at least two questions.
                    questId = it.data[1].id
                    // Gets the answers already chosen for this question id, so coming back to the
                    // screen shows them as selected.
                    selectedResponse = postViewModel.getListOfSelectedResponses(it.data[1].id)
                    // When answersOptions is null, the recycler is not set up.
                    it.data[1].answersOptions?.let { answer ->
                        helperProvider.recycleListProvider(
                                answer,
                                viewBinding.negativeImpactRecycler,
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
            helperProvider.userDidTapContinueButton(context, findNavController(), postViewModel, questId)
        }
    }

    private fun setProgressBar() {
        viewBinding.prePlayerToolbar.progress.setProgress(35)
    }

    private fun setSkipTextAction() {
        viewBinding.prePlayerToolbar.skipText.setOnClickListener {
            helperProvider.userDidTapSkipText(context, findNavController(), postViewModel, questId)
        }
    }
}
