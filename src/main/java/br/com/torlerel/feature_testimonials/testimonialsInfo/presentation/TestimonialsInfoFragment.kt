/*
 * Shows the introductory testimonials text. onCreateView inflates the binding; onViewCreated
 * builds the screen helper, observes the view model's state and starts the load, and each state is
 * handed to the helper. On success the HTML string is turned into styled text before the helper
 * reveals it.
 */
package br.com.torlerel.feature_testimonials.testimonialsInfo.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_common.presentation.ViewState
import br.com.torlerel.app_util.extensionFunction.fromHtmlToSpanned
import br.com.torlerel.feature_testimonials.databinding.FragmentTestimonialsInfoBinding
import br.com.torlerel.feature_testimonials.testimonialsInfo.presentation.helper.TestimonialsInfoScreenHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The text above the testimonials list: loads it on creation and shows it, or the error with a
 * retry.
 */
class TestimonialsInfoFragment : BaseFragment() {

    private val viewModel: TestimonialsInfoViewModel by viewModel()
    private lateinit var viewBinding: FragmentTestimonialsInfoBinding
    private lateinit var screenHelper: TestimonialsInfoScreenHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentTestimonialsInfoBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the binding, so it can only be built once onCreateView has run.
        screenHelper = TestimonialsInfoScreenHelper(viewBinding, viewModel, this)
        // Tied to the view's lifecycle, so a recreated view does not keep an old observer alive on
        // the same view model.
        viewModel.viewStateLiveData.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is ViewState.Loading -> screenHelper.showLoadingScreen()
                is ViewState.Error -> screenHelper.showError(viewState)
                is ViewState.Success -> {
                    viewBinding.testimonialsInfoText.text =
                        viewState.data.testimonialsInfo.fromHtmlToSpanned()
                    screenHelper.showTestimonialsInfo()
                }
            }
        }
        // Runs on every view creation, so returning to this fragment reloads the text.
        viewModel.fetchTestimonialsInfo()
    }
}
