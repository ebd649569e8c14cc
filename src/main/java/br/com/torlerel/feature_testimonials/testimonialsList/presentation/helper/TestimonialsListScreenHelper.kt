/*
 * Switches the testimonials screen between the list, the loading indicator and the error layout,
 * with each method hiding the other sections. showEmptyResult hides all three. The error path also
 * hands the error container's views to the fragment's setupErrorScreen. That wires the retry
 * button back to the ViewModel's fetch, so pressing retry starts a new load.
 */
package br.com.torlerel.feature_testimonials.testimonialsList.presentation.helper

import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_common.error.ErrorModel
import br.com.torlerel.app_common.presentation.ViewState
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.app_util.extensionFunction.visible
import br.com.torlerel.feature_testimonials.databinding.FragmentTestimonialsListBinding
import br.com.torlerel.feature_testimonials.testimonialsList.presentation.TestimonialsListViewModel
import br.com.torlerel.feature_testimonials.testimonialsList.presentation.model.TestimonialUiModel

class TestimonialsListScreenHelper(
    private val viewBinding: FragmentTestimonialsListBinding,
    private val viewModel: TestimonialsListViewModel,
    private val baseView: BaseFragment
) {


    /**
     * Only toggles visibility; showError calls it first and then fills in the error content.
     */
    private fun showErrorScreen() {

        viewBinding.progressLoadingContainer.progressLoadingLayout.gone()
        viewBinding.testimonialsList.gone()
        viewBinding.errorContainer.errorLayout.visible()
    }

    /**
     * Hides every section, the list included, so none of the three shows.
     */
    fun showEmptyResult() {

        viewBinding.errorContainer.errorLayout.gone()
        viewBinding.progressLoadingContainer.progressLoadingLayout.gone()
        viewBinding.testimonialsList.gone()
    }

    fun showError(viewState: ViewState.Error<List<TestimonialUiModel>>) {

        showErrorScreen()

        with(viewBinding.errorContainer) {
            // tryAgainAction is a bound reference to fetchTestimonials on this same ViewModel, so
            // a retry posts Loading again and reruns the use case.
            baseView.setupErrorScreen(

                ErrorModel(
                    errorType = viewState.errorType,
                    errorAnimation = errorAnimation,
                    errorTitle = errorTitle,
                    errorDescription = errorDescription,
                    tryAgainButton = tryAgainButton,
                    tryAgainAction = viewModel::fetchTestimonials
                )
            )
        }
    }


    fun showLoadingScreen() {

        viewBinding.testimonialsList.gone()
        viewBinding.errorContainer.errorLayout.gone()
        viewBinding.progressLoadingContainer.progressLoadingLayout.visible()
    }

    /**
     * Only changes visibility; the list's contents are filled elsewhere.
     */
    fun showTestimonials() {

        viewBinding.errorContainer.errorLayout.gone()
        viewBinding.progressLoadingContainer.progressLoadingLayout.gone()
        viewBinding.testimonialsList.visible()
    }
}
