/*
 * Shows the survey's age question on a wheel picker and stores the chosen age in a view model
 * shared across survey screens. SurveyViewModel drives the layout through loading, error and
 * success states. On success, the third survey item supplies the title, subtitle and question id,
 * and any age already stored is restored on the wheel. Each wheel selection is written back as a
 * string. The continue and skip actions pass that age and the question id to AgeHelperProvider,
 * which posts the answer and navigates.
 */
package br.com.torlerel.feature_survey.presentation.age

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_common.presentation.ViewState
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.app_util.extensionFunction.visible
import br.com.torlerel.feature_survey.PostViewModel
import br.com.torlerel.feature_survey.databinding.FragmentAgeBinding
import br.com.torlerel.feature_survey.presentation.SurveyViewModel
import br.com.torlerel.feature_survey.presentation.model.SurveyUiModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AgeFragment : BaseFragment() {
    private lateinit var viewBinding : FragmentAgeBinding
    /**
     * Both view models come from the host activity's Koin scope, so a birthday stored here
     * survives leaving and returning to this screen.
     */
    private val viewModel: SurveyViewModel by sharedViewModel()
    private val postViewModel: PostViewModel by sharedViewModel()
    private val helperProvider = AgeHelperProvider()

    /**
     * Stays null until a Success state arrives; if it is still null, the helper posts nothing but
     * still navigates.
     */
    private var questId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentAgeBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModelDataChanges()
        setContinueButton()
        setProgressBar()
        setSkipTextAction()
        // The default age is set here even though the observer is registered first, because
        // LiveData only delivers once the view lifecycle is started, which is after this method
        // returns.
        setAgePickerObserver()
    }

    private fun observeViewModelDataChanges() {
        viewModel.viewStateLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is ViewState.Loading -> {
                    viewBinding.apply {
                        surveyTitle.gone()
                        surveySubtitle.gone()
                        ageWheelPicker.gone()
                        errorContainer.errorLayout.gone()
                        progressLoadingContainer.progressLoadingLayout.visible()
                    }

                }
                is ViewState.Error -> {
                    viewBinding.apply {
                        surveyTitle.gone()
                        surveySubtitle.gone()
                        ageWheelPicker.gone()
                        continueButton.gone()
                        progressLoadingContainer.progressLoadingLayout.gone()
                        errorContainer.errorLayout.visible()
                    }
                }
                is ViewState.Success -> {
                    viewBinding.apply {
                        surveyTitle.visible()
                        surveySubtitle.visible()
                        ageWheelPicker.visible()
                        continueButton.visible()
                        progressLoadingContainer.progressLoadingLayout.gone()
                        errorContainer.errorLayout.gone()

                        // Takes the third entry of the success list, so the list must hold at
                        // least three SurveyUiModel items or the indexing throws.
                        val item: SurveyUiModel = (it.data as List<SurveyUiModel>)[2]

                        surveyTitle.text = item.text
                        surveySubtitle.text = item.description
                        questId = item.id

                        // Restores the earlier choice: a stored "30" selects wheel position 25.
                        if (postViewModel.birthday.isNotEmpty()) {
                            // Picker position 0 corresponds to age 5
                            ageWheelPicker.setSelectedItemPosition(
                                Integer.parseInt(postViewModel.birthday) - 5,
                                false
                            )
                        }

                    }
                }
            }
        }
    }

    private fun setAgePickerObserver() {
        if (postViewModel.birthday.isEmpty()) {
            // Gives Continue an age to send even if the wheel is never moved.
            postViewModel.birthday = "25"
        }
        // This is the inverse of the restore mapping: position 0 stores "5" and position 20 stores
        // "25".
        viewBinding.ageWheelPicker.setOnItemSelectedListener { picker, item, position ->
            postViewModel.birthday = (position + 5).toString()
        }
    }

    private fun setContinueButton() {
        viewBinding.continueButton.setOnClickListener {
            // questId is read at tap time, so a tap before any Success state sends null.
            helperProvider.userDidTapContinueButton(
                context,
                findNavController(),
                postViewModel,
                questId,
                postViewModel.birthday
            )
        }
    }

    private fun setProgressBar() {
        // Sets a fixed fill on the toolbar progress bar for this step of the survey.
        viewBinding.prePlayerToolbar.progress.progress = 65
    }

    private fun setSkipTextAction() {
        viewBinding.prePlayerToolbar.skipText.setOnClickListener {
            helperProvider.userDidTapSkipText(context, findNavController(), postViewModel, questId)
        }
    }

}
