/*
 * Holds the sound list for the main relaxing-environment screen and exposes it, along with an info
 * text, as view states that the fragment observes. The list arrives either from a JSON payload
 * through setSounds or from the fetch use case through fetchSounds. Both paths store it in
 * details, which getSoundPositionById later searches by id. fetchInfo publishes its text on the
 * separate info channel.
 */
package br.com.torlerel.feature_relaxing_environment.main.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torlerel.app_common.error.ErrorType
import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.app_common.genericResult.GenericSuccessResult
import br.com.torlerel.app_common.presentation.SingleLiveEvent
import br.com.torlerel.app_common.presentation.ViewState
import br.com.torlerel.app_util.extensionFunction.toViewStateError
import br.com.torlerel.feature_relaxing_environment.main.domain.mapper.toRelaxingEnvironmentUiModelList
import br.com.torlerel.feature_relaxing_environment.main.domain.model.RelaxingEnvironmentInfoDomainModel
import br.com.torlerel.feature_relaxing_environment.main.domain.model.RelaxingEnvironmentMainSoundsDomainModel
import br.com.torlerel.feature_relaxing_environment.main.domain.useCase.FetchInfoUseCase
import br.com.torlerel.feature_relaxing_environment.main.domain.useCase.FetchSoundsUseCase
import br.com.torlerel.feature_relaxing_environment.main.presentation.model.RelaxingEnvironmentMainSoundsUiModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal class RelaxingEnvironmentMainViewModel(
    private val fetchSoundsUseCase: FetchSoundsUseCase,
    private val fetchInfoUseCase: FetchInfoUseCase,
) : ViewModel() {
    /**
     * This is assigned only by a successful setSounds or fetchSounds. Reading it before either has
     * succeeded throws UninitializedPropertyAccessException.
     */
    lateinit var details: List<RelaxingEnvironmentMainSoundsUiModel>

    private val _viewStateLiveData: SingleLiveEvent<ViewState<List<RelaxingEnvironmentMainSoundsUiModel>>> =
            SingleLiveEvent()
    val viewStateLiveData: LiveData<ViewState<List<RelaxingEnvironmentMainSoundsUiModel>>> =
            _viewStateLiveData

    private val _infoViewStateLiveData: SingleLiveEvent<ViewState<String>> = SingleLiveEvent()
    val infoViewStateLiveData: LiveData<ViewState<String>> = _infoViewStateLiveData

    /**
     * Decodes the list from JSON inside a viewModelScope coroutine. A null payload makes the !!
     * throw, and that exception, like any decode failure, is caught and published as an Unknown
     * error. In that case details keeps its previous value.
     */
    fun setSounds(environmentPayload: String?): Job =
            viewModelScope.launch {
                try {
                    details =
                            Json.decodeFromString<List<RelaxingEnvironmentMainSoundsUiModel>>(
                                    environmentPayload!!
                            )
                    _viewStateLiveData.value = ViewState.Success(details)
                } catch (ignored: Exception) {
                    _viewStateLiveData.value = ViewState.Error(ErrorType.Unknown)
                }
            }

    fun fetchSounds(): Job = viewModelScope.launch {
        // Each emission from the use-case flow replaces the current view state, so the observer
        // sees Loading, then Success or Error, in the order they are emitted.
        fetchSoundsUseCase.execute().collect {
            when (it) {
                is GenericResult.Loading -> {
                    _viewStateLiveData.value = ViewState.Loading()
                }
                is GenericResult.Success -> {
                    val data = (it.success as GenericSuccessResult.Populated<List<RelaxingEnvironmentMainSoundsDomainModel>>).data
                    _viewStateLiveData.value =
                            ViewState.Success(
                                    data.toRelaxingEnvironmentUiModelList().also {
                                        domainModel -> details = domainModel
                                    }
                            )
                }
                is GenericResult.Error -> {
                    _viewStateLiveData.value = it.error.toViewStateError()
                }
            }
        }
    }

    fun fetchInfo(): Job = viewModelScope.launch {
        fetchInfoUseCase.execute().collect {
            when (it) {
                is GenericResult.Loading -> {
                    _viewStateLiveData.value = ViewState.Loading()
                }
                is GenericResult.Success -> {
                    val data = (it.success as GenericSuccessResult.Populated<RelaxingEnvironmentInfoDomainModel>).data
                    _infoViewStateLiveData.value = ViewState.Success(data.info)
                }
                is GenericResult.Error -> {
                    _viewStateLiveData.value = it.error.toViewStateError()
                }
            }
        }
    }

    /**
     * Runs a linear search that compares each id's toString() with soundId and returns the index
     * of the first match. For example, ids 4, 9, 9 searched with "9" give 1. It returns -1 when
     * nothing matches or the list is empty.
     */
    fun getSoundPositionById(soundId: String): Int {
        details.forEachIndexed { index, relaxingEnvironmentMainSoundsUiModel ->
            if (relaxingEnvironmentMainSoundsUiModel.id.toString() == soundId) {
                return index
            }
        }
        return -1
    }
}
