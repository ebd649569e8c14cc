/*
 * Loads testimonials for the list screen and publishes the outcome as a view state. Each fetch
 * first posts Loading, then runs the use case in the ViewModel's coroutine scope. It then replaces
 * that state with a Success holding the mapped UI models, or with an Error built from the failure.
 * Observers get only the read-only LiveData, while this class alone writes to the mutable one.
 */
package br.com.torlerel.feature_testimonials.testimonialsList.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.app_common.genericResult.GenericSuccessResult
import br.com.torlerel.app_common.presentation.ViewState
import br.com.torlerel.app_util.extensionFunction.toViewStateError
import br.com.torlerel.feature_testimonials.testimonialsList.domain.model.TestimonialDomainModel
import br.com.torlerel.feature_testimonials.testimonialsList.domain.usecase.FetchTestimonialsUseCase
import br.com.torlerel.feature_testimonials.testimonialsList.presentation.mapper.toTestimonialsListUiModel
import br.com.torlerel.feature_testimonials.testimonialsList.presentation.model.TestimonialUiModel
import kotlinx.coroutines.launch

class TestimonialsListViewModel(
    private val fetchTestimonialsUseCase: FetchTestimonialsUseCase
) : ViewModel() {

    private val _viewStateLiveData = MutableLiveData<ViewState<List<TestimonialUiModel>>>()
    val viewStateLiveData: LiveData<ViewState<List<TestimonialUiModel>>>
        get() = _viewStateLiveData

    fun fetchTestimonials() {
        // Set synchronously before the launch, so observers see Loading before any result arrives;
        // assigning value must happen on the main thread.
        _viewStateLiveData.value = ViewState.Loading()

        // viewModelScope is cancelled when the ViewModel is cleared, so a result that arrives late
        // is not posted.
        viewModelScope.launch {
            when (val result = fetchTestimonialsUseCase.execute()) {
                is GenericResult.Success -> {
                    // Only populated results update the screen; other success kinds are ignored
                    when (val success = result.success) {
                        is GenericSuccessResult.Populated<*> -> {
                            // For any other success kind no value is set here, so the state stays
                            // Loading.
                            _viewStateLiveData.value =
                                ViewState.Success((success.data as List<TestimonialDomainModel>).toTestimonialsListUiModel())
                        }
                    }
                }
                is GenericResult.Error -> _viewStateLiveData.value =
                    result.error.toViewStateError()
            }
        }
    }
}
