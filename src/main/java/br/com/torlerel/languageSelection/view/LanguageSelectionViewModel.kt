/*
 * Saves the chosen language through the use case off the main thread and reports the outcome as
 * one of two Unit signals: languageLiveData on success, errorLiveData on any other result state.
 */
package br.com.torlerel.languageSelection.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torlerel.languageSelection.usecase.LanguageSelectionRequest
import br.com.torlerel.languageSelection.usecase.LanguageSelectionUseCase
import br.com.torlerel.sealedClasses.DataState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LanguageSelectionViewModel(private val useCase: LanguageSelectionUseCase): ViewModel() {

    private val _languageLiveData = MutableLiveData<Unit>()
    val languageLiveData: LiveData<Unit> = _languageLiveData

    private val _errorLiveData = MutableLiveData<Unit>()
    val errorLiveData: LiveData<Unit> = _errorLiveData

    fun saveLanguage(language: String) {
        // The IO dispatcher is not the main thread, so both results are delivered with postValue
        // rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val state = useCase.execute(
                LanguageSelectionRequest(language)
            )

            state.run {
                when (this) {
                    is DataState.Success -> _languageLiveData.postValue(Unit)
                    else -> _errorLiveData.postValue(Unit)
                }
            }
        }
    }
}
