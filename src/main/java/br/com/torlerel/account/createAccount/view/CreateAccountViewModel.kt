/*
 * Validates sign-up input and then creates the account on a background coroutine, reporting
 * outcomes through LiveData the view observes. inputsIsValid raises a Unit signal for each invalid
 * field, and only if all fields pass does createAccount signal the keyboard stream and launch the
 * request on the IO dispatcher. The coroutine then posts either the AuthEntity or an Int error
 * message resource.
 */
package br.com.torlerel.account.createAccount.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torlerel.R
import br.com.torlerel.account.createAccount.usecase.CreateAccountRequest
import br.com.torlerel.account.createAccount.usecase.CreateAccountUseCase
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.extensionFunctions.isValidEmail
import br.com.torlerel.extensionFunctions.nameIsValid
import br.com.torlerel.extensionFunctions.passwordIsValid
import br.com.torlerel.sealedClasses.DataState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateAccountViewModel(
    private val useCase: CreateAccountUseCase
) : ViewModel() {

    /**
     * The input error streams carry Unit because only the event matters, not any value.
     */
    private val _inputNameLiveData = MutableLiveData<Unit>()
    val inputNameErrorLiveData: LiveData<Unit> = _inputNameLiveData

    private val _inputEmailErrorLiveData = MutableLiveData<Unit>()
    val inputEmailErrorLiveData: LiveData<Unit> = _inputEmailErrorLiveData

    private val _inputPasswordErrorLiveData = MutableLiveData<Unit>()
    val inputPasswordErrorLiveData: LiveData<Unit> = _inputPasswordErrorLiveData

    private val _authEntityLiveData = MutableLiveData<AuthEntity>()
    val authEntityLiveData: LiveData<AuthEntity> = _authEntityLiveData

    private val _keyboardLiveData = MutableLiveData<Unit>()
    val keyboardLiveData: LiveData<Unit> = _keyboardLiveData

    /**
     * Holds a string resource id, such as R.string.txt_erro_generico when the result is neither
     * Success nor Error.
     */
    private val _requestErrorMessageLiveData = MutableLiveData<Int>()
    val requestErrorMessageLiveData: LiveData<Int> = _requestErrorMessageLiveData

    /**
     * When any input is invalid, the method returns without posting anything to the auth or
     * request-error streams.
     */
    fun createAccount(name : String, email : String, password : String, installReferrer: String, languageId : String) {
        if (inputsIsValid(name = name, email = email, password = password)) {
            _keyboardLiveData.postValue(Unit)

            // Running on the IO dispatcher keeps the network call off the main thread, which is
            // why the results are sent with postValue instead of assigning value.
            viewModelScope.launch(Dispatchers.IO) {

                val request = CreateAccountRequest(
                    name = name,
                    email = email,
                    password = password,
                    installReferrer = setupInstallReferrer(installReferrer),
                    languageId = languageId
                )

                val state = useCase.execute(request)

                when {
                    state is DataState.Success -> {
                        _authEntityLiveData.postValue(state.result)
                    }
                    state is DataState.Error -> {
                        _requestErrorMessageLiveData.postValue(state.errorMessage)
                    }
                    else -> {
                        _requestErrorMessageLiveData.postValue(R.string.txt_erro_generico)
                    }
                }
            }
        }
    }

    /**
     * A blank referrer, for example an empty string or only spaces, becomes null.
     */
    private fun setupInstallReferrer(installReferrer : String): String? {
        return if (installReferrer.isBlank()) null else installReferrer
    }

    /**
     * Checks all three fields without stopping at the first failure, so each invalid field raises
     * its own signal. It assigns value synchronously, which LiveData only allows on the main
     * thread.
     */
    private fun inputsIsValid(name : String, email: String, password: String): Boolean {
        var isValid = true

        if(!password.passwordIsValid()) {
            isValid = false
            _inputPasswordErrorLiveData.value = Unit
        }

        if (!email.isValidEmail()) {
            isValid = false
            _inputEmailErrorLiveData.value = Unit
        }

        if (!name.nameIsValid()) {
            isValid = false
            _inputNameLiveData.value = Unit
        }

        return isValid
    }
}
