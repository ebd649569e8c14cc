/*
 * Loads the gratitude info text on the injected dispatcher and publishes it through
 * gratitudeInfoText. When connected, it fetches the text for currentLanguage; otherwise it reads
 * the cached copy.
 */
package br.com.torlerel.gratitude.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.torlerel.gratitude.repository.DiaryGratitudeRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class DiaryGratitudeViewModel(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val diaryGratitudeRepository: DiaryGratitudeRepository
) : ViewModel() {
    private val _gratitudeInfoText: MutableLiveData<String> = MutableLiveData()
    val gratitudeInfoText: LiveData<String>
        get() = _gratitudeInfoText

    fun loadGratitudeInfoText(isConnected: Boolean, currentLanguage: String) {
        viewModelScope.launch(coroutineDispatcher) {
            val gratitudeInfoText = if (isConnected) {
                diaryGratitudeRepository.getGratitudeInfoText(currentLanguage)
            } else {
                diaryGratitudeRepository.getCachedGratitudeInfoText()
            }

            // postValue hands the result to the main thread, whichever dispatcher ran the load; if
            // two loads post before that thread runs, observers get only the last value.
            _gratitudeInfoText.postValue(gratitudeInfoText)
        }
    }
}
