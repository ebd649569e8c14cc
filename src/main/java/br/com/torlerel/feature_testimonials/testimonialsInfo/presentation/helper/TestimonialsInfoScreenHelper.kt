/*
 * Switches the testimonials info screen among three exclusive states: loading progress, info
 * content and an error layout. Each public show method hides the other two containers before
 * showing its own, so the last call decides what is visible, and calls may come in any order. On
 * error, the error container's views go to the base fragment with a retry action that calls the
 * view model's fetchTestimonialsInfo.
 */
package br.com.torlerel.feature_testimonials.testimonialsInfo.presentation.helper

import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_common.error.ErrorModel
import br.com.torlerel.app_common.presentation.ViewState
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.app_util.extensionFunction.visible
import br.com.torlerel.feature_testimonials.databinding.FragmentTestimonialsInfoBinding
import br.com.torlerel.feature_testimonials.testimonialsInfo.presentation.TestimonialsInfoViewModel
import br.com.torlerel.feature_testimonials.testimonialsInfo.presentation.model.TestimonialsInfoUiModel

class TestimonialsInfoScreenHelper(
    private val viewBinding: FragmentTestimonialsInfoBinding,
    private val viewModel: TestimonialsInfoViewModel,
    private val baseView: BaseFragment
) {
    private fun showErrorScreen() {
        with(viewBinding) {
            progressLoadingContainer.progressLoadingLayout.gone()
            infoContainer.gone()
            errorContainer.errorLayout.visible()
        }
    }

    fun showError(viewState: ViewState.Error<TestimonialsInfoUiModel>) {
        showErrorScreen()
        // The error type from the view state and the container's animation, title, description and
        // button are bundled into one ErrorModel for the base fragment to fill in; the lambda
        // re-runs the fetch.
        baseView.setupErrorScreen(
            with(viewBinding.errorContainer) {
                ErrorModel(
                    viewState.errorType,
                    errorAnimation,
                    errorTitle,
                    errorDescription,
                    tryAgainButton,
                    { viewModel.fetchTestimonialsInfo() }
                )
            }
        )
    }

    fun showLoadingScreen() {
        with(viewBinding) {
            infoContainer.gone()
            errorContainer.errorLayout.gone()
            progressLoadingContainer.progressLoadingLayout.visible()
        }
    }

    fun showTestimonialsInfo() {
        with(viewBinding) {
            errorContainer.errorLayout.gone()
            progressLoadingContainer.progressLoadingLayout.gone()
            infoContainer.visible()
        }
    }
}
