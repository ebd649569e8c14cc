/*
 * Shows the testimonials list. onCreateView inflates the binding; onViewCreated builds the screen
 * helper, observes the view model's state and starts the load. Loading and error states go to the
 * helper, and a success becomes either the empty state or a list given to a fresh adapter.
 */
package br.com.torlerel.feature_testimonials.testimonialsList.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_common.presentation.ViewState
import br.com.torlerel.feature_testimonials.databinding.FragmentTestimonialsListBinding
import br.com.torlerel.feature_testimonials.testimonialsList.presentation.adapter.TestimonialsAdapter
import br.com.torlerel.feature_testimonials.testimonialsList.presentation.helper.TestimonialsListScreenHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The testimonials list of TestimonialsActivity: loads them on creation and shows the list, its
 * empty state, or the error with a retry.
 */
class TestimonialsListFragment : BaseFragment() {

    private val viewModel: TestimonialsListViewModel by viewModel()
    private lateinit var viewBinding: FragmentTestimonialsListBinding
    private lateinit var screenHelper: TestimonialsListScreenHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentTestimonialsListBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built after onCreateView because it takes the binding.
        screenHelper = TestimonialsListScreenHelper(viewBinding, viewModel, this)
        // Observing with the view's lifecycle drops the observer when the view is destroyed, so a
        // recreated view does not keep an old one.
        viewModel.viewStateLiveData.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is ViewState.Loading -> screenHelper.showLoadingScreen()
                is ViewState.Error -> screenHelper.showError(viewState)
                is ViewState.Success -> if (viewState.data.isEmpty()) {
                    screenHelper.showEmptyResult()
                } else {
                    // Each success builds a new adapter over that list, replacing any earlier one,
                    // rather than updating the old adapter.
                    viewBinding.testimonialsList.adapter = TestimonialsAdapter(viewState.data)
                    screenHelper.showTestimonials()
                }
            }
        }
        // Called on every view creation, so coming back to this fragment reloads the list.
        viewModel.fetchTestimonials()
    }
}
