/*
 * Holds the screen's instructor state, starting at Loading and replaced by whatever the use case
 * returns.
 */
package br.com.torlerel.instructors.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torlerel.entity.Instructor
import br.com.torlerel.instructors.usecases.GetInstructorsUseCase
import br.com.torlerel.instructors.usecases.InstructorsRequest
import br.com.torlerel.sealedClasses.DataState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class InstructorsViewModel(private val coroutineDispatcher: CoroutineDispatcher, private val getInstructors: GetInstructorsUseCase) : ViewModel() {
    private val _instructorsLiveData = MutableLiveData<DataState<ArrayList<Instructor>>>()
    val instructorsLiveData: LiveData<DataState<ArrayList<Instructor>>> = _instructorsLiveData

    init {
        // Set with value during construction, so the first observer sees Loading at once.
        _instructorsLiveData.value = DataState.Loading
    }

    fun onViewStarted() {
        viewModelScope.launch(coroutineDispatcher) {
            // Uses postValue because the injected dispatcher may run this off the main thread.
            // Each call starts a new fetch, which is cancelled when the view model is cleared.
            _instructorsLiveData.postValue(getInstructors.execute(InstructorsRequest()))
        }
    }
}
