/*
 * Shows one survey question as a list of selectable answer options, driven by view states from a
 * survey view model shared with the host activity. On Success, the first entry of the data
 * supplies the title, subtitle and question id, earlier selections are read from a shared post
 * view model, and the options go to a helper that fills the recycler. Continue, skip and back taps
 * are all forwarded to that helper, with the question id captured at the last Success. Error shows
 * a dialog that either refetches or closes the activity.
 */
package br.com.torlerel.feature_survey.presentation.interestArea

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import br.com.torlerel.app_common.alert.AlertUtil
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_common.presentation.ViewState
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.app_util.extensionFunction.visible
import br.com.torlerel.feature_survey.PostViewModel
import br.com.torlerel.feature_survey.R
import br.com.torlerel.feature_survey.databinding.FragmentInterestAreaBinding
import br.com.torlerel.feature_survey.presentation.SurveyViewModel
import cn.pedant.SweetAlert.SweetAlertDialog
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class InterestAreaFragment : BaseFragment() {

    private lateinit var viewBinding: FragmentInterestAreaBinding
    /**
     * Both view models are shared with the activity through Koin, so answers and survey state
     * outlive this fragment across survey steps.
     */
    private val viewModel: SurveyViewModel by sharedViewModel()
    private val postViewModel: PostViewModel by sharedViewModel()
    private val helperProvider = InterestAreaHelperProvider()
    /**
     * Replaced on each Success with the selections stored for this question; the same list
     * instance goes to the helper, which reads and updates it.
     */
    private var selectedResponse: MutableList<Int> = ArrayList()
    /**
     * Stays null until the first Success, so a continue or skip tap before then passes null to the
     * helper.
     */
    private var questId: Int? = null
    /**
     * Both colors are set only when a context exists; if they were never set, reading them in the
     * Success branch would throw UninitializedPropertyAccessException.
     */
    private lateinit var selectedTextColor: ColorStateList
    private lateinit var unselectedTextColor: ColorStateList

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentInterestAreaBinding.inflate(
            inflater,
            container,
            false
        )
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Colors must be ready before any Success state is handled, so this runs before the
        // observer is attached.
        generateColorsStateList()
        observeViewModelDataChanges()
        setContinueButton()
        setProgressBar()
        setSkipTextAction()
        setBackPressed()
    }

    private fun generateColorsStateList() {
        context?.let {
            selectedTextColor = ColorStateList.valueOf(
                ContextCompat.getColor(
                    it,
                    R.color.selected_text_color
                )
            )
            unselectedTextColor = ColorStateList.valueOf(
                ContextCompat.getColor(
                    it,
                    R.color.subtitle_gray
                )
            )
        }
    }

    private fun observeViewModelDataChanges() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed and resume for a
        // recreated view.
        viewModel.viewStateLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is ViewState.Error -> {
                    viewBinding.layoutContainer.gone()
                    viewBinding.continueButton.gone()
                    viewBinding.progressLoadingContainer.progressLoadingLayout.gone()
                    createErrorDialog()
                }
                is ViewState.Loading -> {
                    viewBinding.layoutContainer.gone()
                    viewBinding.errorContainer.errorLayout.gone()
                    viewBinding.progressLoadingContainer.progressLoadingLayout.visible()
                }
                is ViewState.Success -> {
                    viewBinding.layoutContainer.visible()
                    viewBinding.continueButton.visible()
                    viewBinding.progressLoadingContainer.progressLoadingLayout.gone()
                    viewBinding.errorContainer.errorLayout.gone()
                    // Only the first question is used, so Success must carry at least one entry or
                    // indexing throws.
                    viewBinding.surveyTitle.text = it.data[0].text
                    viewBinding.surveySubtitle.text = it.data[0].description
                    questId = it.data[0].id
                    selectedResponse = postViewModel.getListOfSelectedResponses(it.data[0].id)
                    // Selections are copied into selectedResponse before the id list is cleared,
                    // so existing answers still reach the recycler.
                    if (postViewModel.verifyHaveResponse(it.data[0].id)) postViewModel.clearIdList()
                    // With null answer options the recycler is left as it was and only the texts
                    // update.
                    it.data[0].answersOptions?.let { list ->
                        helperProvider.recycleListProvider(
                            list,
                            viewBinding.interestAreaRecycler,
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

    private fun createErrorDialog() {
        val errorAlert = AlertUtil.getErrorAlert(
            context,
            getString(R.string.no_connection_error_description_message)
        )
        // Buttons are styled after show() because the dialog creates its button views only when
        // first shown.
        errorAlert.show()
        errorAlert.getButton(SweetAlertDialog.BUTTON_CONFIRM).setText(R.string.dialog_reload)
        errorAlert.getButton(SweetAlertDialog.BUTTON_CONFIRM).setBackgroundColor(
            resources.getColor(
                R.color.app_primary_color
            )
        )
        // The retry refetches the survey; the Loading and Success states that follow go through
        // the observer above.
        errorAlert.setConfirmClickListener {
            viewModel.fetchSurvey()
            it.dismissWithAnimation()
        }
        errorAlert.getButton(SweetAlertDialog.BUTTON_CANCEL)
            .setBackgroundColor(resources.getColor(R.color.app_primary_dark_color))
        errorAlert.setCancelButton(R.string.dialog_back) {
            // Backing out of the error closes the whole host activity, not just this step.
            getLifecycleActivity()?.finish()
        }
    }

    private fun setBackPressed() {
        // The callback is enabled from the start and tied to the view lifecycle, so back presses
        // go to the helper instead of the default pop while this view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    helperProvider.userDidTapBack(requireActivity())
                }
            })
    }

    private fun setProgressBar() {
        // A fixed progress value marks this step's place in the survey flow.
        viewBinding.prePlayerToolbar.progress.setProgress(15)
    }

    private fun setContinueButton() {
        viewBinding.continueButton.setOnClickListener {
            // questId is read when the tap happens, so it reflects the latest Success.
            helperProvider.userDidTapContinueButton(
                context,
                findNavController(),
                postViewModel,
                questId
            )
        }
    }

    private fun setSkipTextAction() {
        viewBinding.prePlayerToolbar.skipText.setOnClickListener {
            helperProvider.userDidTapSkipText(context, findNavController(), postViewModel, questId)
        }
    }
}
