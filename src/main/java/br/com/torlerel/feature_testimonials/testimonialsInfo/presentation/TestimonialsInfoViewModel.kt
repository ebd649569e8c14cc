package br.com.torlerel.feature_testimonials.testimonialsInfo.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torlerel.app_common.error.ErrorType
import br.com.torlerel.app_common.presentation.ViewState
import br.com.torlerel.feature_testimonials.testimonialsInfo.data.dataSource.local.TestimonialsInfoLocalDataSource
import br.com.torlerel.feature_testimonials.testimonialsInfo.domain.model.TestimonialsInfoDomainModel
import br.com.torlerel.feature_testimonials.testimonialsInfo.presentation.mapper.toTestimonialsInfoUiModel
import br.com.torlerel.feature_testimonials.testimonialsInfo.presentation.model.TestimonialsInfoUiModel
import kotlinx.coroutines.launch

/**
 * Holds the testimonials info state and loads the stored info text; nothing stored yet, or a
 * failed read, is an error state.
 */
class TestimonialsInfoViewModel(
    private val localDataSource: TestimonialsInfoLocalDataSource
) : ViewModel() {

    private val _viewStateLiveData = MutableLiveData<ViewState<TestimonialsInfoUiModel>>()
    val viewStateLiveData: LiveData<ViewState<TestimonialsInfoUiModel>>
        get() = _viewStateLiveData

    fun fetchTestimonialsInfo() {
        _viewStateLiveData.value = ViewState.Loading()

        viewModelScope.launch {
            _viewStateLiveData.value = try {
                // Declared non-null, but Room hands back null when nothing is stored.
                val info: String? = localDataSource.fetchTestimonialsInfo()?.testimonialsInfo
                ViewState.Success(TestimonialsInfoDomainModel(info!!).toTestimonialsInfoUiModel())
            } catch (exception: Exception) {
                ViewState.Error(ErrorType.Unknown)
            }
        }
    }
}
