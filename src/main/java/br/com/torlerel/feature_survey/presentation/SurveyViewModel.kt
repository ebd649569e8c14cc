/*
 * Loads surveys through the use case and exposes the result to observers as a view state.
 * fetchSurvey publishes Loading right away, then runs the use case in a coroutine. Populated data
 * is mapped to UI models and errors are converted into an error view state.
 */
package br.com.torlerel.feature_survey.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.app_common.genericResult.GenericSuccessResult
import br.com.torlerel.app_common.presentation.ViewState
import br.com.torlerel.app_util.extensionFunction.toViewStateError
import br.com.torlerel.feature_survey.domain.usecase.FetchSurveyUseCase
import br.com.torlerel.feature_survey.presentation.mapper.toSurveyUiModel
import br.com.torlerel.feature_survey.presentation.model.SurveyUiModel
import kotlinx.coroutines.launch

class SurveyViewModel(private val fetchSurveyUseCase: FetchSurveyUseCase) : ViewModel() {

    /**
     * Only this class writes this; it holds no value until fetchSurvey first runs.
     */
    private val _viewStateLiveData: MutableLiveData<ViewState<List<SurveyUiModel>>> =
        MutableLiveData()

    val viewStateLiveData: LiveData<ViewState<List<SurveyUiModel>>>
        get() = _viewStateLiveData

    fun fetchSurvey() {
        // Set before the launch so observers see Loading before any result; this assignment must
        // happen on the main thread.
        _viewStateLiveData.value = ViewState.Loading()

        // viewModelScope cancels this work when the ViewModel is cleared.
        viewModelScope.launch {
            when (val result = fetchSurveyUseCase.execute()) {
                is GenericResult.Success -> {
                    // Only populated results update the state; other success kinds are ignored
                    val success = result.success
                    // Any other success kind leaves the state at Loading.
                    if (success is GenericSuccessResult.Populated) {
                        _viewStateLiveData.value = ViewState.Success(success.data.toSurveyUiModel())
                    }
                }
                is GenericResult.Error -> {
                    _viewStateLiveData.value = result.error.toViewStateError()
                }
            }
        }
    }

}
