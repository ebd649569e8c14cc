/*
 * Validates an email address and, only when it passes, asks ForgotPasswordUseCase to start
 * password recovery, reporting every outcome through LiveData that the view observes. Validation
 * runs synchronously on the calling thread and flags a bad address at once. A valid address first
 * signals the keyboard stream, then runs the use case on the IO dispatcher inside viewModelScope,
 * so the request is cancelled when the ViewModel is cleared. Results come back with postValue
 * because they are produced off the main thread.
 */
package br.com.torlerel.account.forgotPassword.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torlerel.R
import br.com.torlerel.account.forgotPassword.usecase.ForgotPasswordRequest
import br.com.torlerel.account.forgotPassword.usecase.ForgotPasswordUseCase
import br.com.torlerel.extensionFunctions.isValidEmail
import br.com.torlerel.sealedClasses.DataState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ForgotPasswordViewModel(private val useCase: ForgotPasswordUseCase): ViewModel() {
    private val _inputEmailErrorLiveData = MutableLiveData<Unit?>()
    val inputEmailErrorLiveData: LiveData<Unit?> get() = _inputEmailErrorLiveData

    private val _resultLiveData = MutableLiveData<Unit?>()
    val resultLiveData: LiveData<Unit?> get() = _resultLiveData

    private val _keyboardLiveData = MutableLiveData<Unit>()
    val keyboardLiveData: LiveData<Unit> get() = _keyboardLiveData

    private val _requestErrorMessageLiveData = MutableLiveData<Int?>()
    val requestErrorMessageLiveData: LiveData<Int?> get() = _requestErrorMessageLiveData

    fun recoverPassword(email: String) {
        if (inputsIsValid(email)) {
            _keyboardLiveData.postValue(Unit)
            viewModelScope.launch(Dispatchers.IO) {
                // Success forwards its result, Error forwards its own message resource id, and any
                // other DataState falls back to the generic error string.
                when (val state = useCase.execute(ForgotPasswordRequest(email))) {
                    is DataState.Success -> { _resultLiveData.postValue(state.result) }
                    is DataState.Error -> { _requestErrorMessageLiveData.postValue(state.errorMessage) }
                    else -> { _requestErrorMessageLiveData.postValue(R.string.txt_erro_generico) }
                }
            }
        }
    }

    private fun inputsIsValid(email: String): Boolean {
        var result = true

        if (!email.isValidEmail()) {
            // This uses setValue rather than postValue, which LiveData allows only on the main
            // thread, so recoverPassword must be called from there.
            _inputEmailErrorLiveData.value = Unit
            result = false
        }

        return result
    }
}
