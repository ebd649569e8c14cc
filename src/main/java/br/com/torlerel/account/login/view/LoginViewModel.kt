/*
 * Checks the email, runs the login use case on the IO dispatcher, then saves a subscription flag
 * derived from the returned AuthEntity, and publishes the entity only once both calls succeed. The
 * view observes the results through four read-only LiveData getters, and failures arrive as string
 * resource ids.
 */
package br.com.torlerel.account.login.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torlerel.R
import br.com.torlerel.account.login.usecase.LoginRequest
import br.com.torlerel.account.login.usecase.LoginUseCase
import br.com.torlerel.account.login.usecase.SaveSubscriptionRequest
import br.com.torlerel.account.login.usecase.SaveSubscriptionUseCase
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.extensionFunctions.isValidEmail
import br.com.torlerel.helper.Util
import br.com.torlerel.sealedClasses.DataState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginViewModel(
    private val loginUseCase: LoginUseCase,
    private val saveSubscriptionUseCase: SaveSubscriptionUseCase
) : ViewModel() {

    private val _inputEmailErrorLiveData = MutableLiveData<Unit>()
    val inputEmailErrorLiveData: LiveData<Unit>
        get() = _inputEmailErrorLiveData

    private val _loginLiveData = MutableLiveData<AuthEntity>()
    val loginLiveData: LiveData<AuthEntity>
        get() = _loginLiveData

    private val _keyboardLiveData = MutableLiveData<Unit>()
    val keyboardLiveData: LiveData<Unit>
        get() = _keyboardLiveData

    private val _requestErrorMessageLiveData = MutableLiveData<Int>()
    val requestErrorMessageLiveData: LiveData<Int>
        get() = _requestErrorMessageLiveData

    /**
     * An invalid email stops here with no request. A valid one posts the keyboard signal before
     * the request starts. Any DataState other than Success or Error maps to the generic error
     * text.
     */
    fun login(email: String, password: String) {
        if (inputsIsValid(email)) {
            _keyboardLiveData.postValue(Unit)

            viewModelScope.launch(Dispatchers.IO) {
                when (val loginResult = loginUseCase.execute(LoginRequest(email, password))) {
                    is DataState.Success -> saveSubscription(loginResult.result, currentDateIsNotAfterEndDate(loginResult.result))
                    is DataState.Error -> _requestErrorMessageLiveData.postValue(loginResult.errorMessage)
                    else -> _requestErrorMessageLiveData.postValue(R.string.txt_erro_generico)
                }
            }
        }
    }

    /**
     * True only when the end date is non-null, non-empty, different from NOT_ALLOWED_DATE, and
     * Util.compareDates(current date, end date) returns false. A null or empty date gives false
     * without calling Util.
     */
    private fun currentDateIsNotAfterEndDate(authEntity: AuthEntity): Boolean {
        val subscriptionEndDate = authEntity.subscriptionEndDate

        return !subscriptionEndDate.isNullOrEmpty() && subscriptionEndDate != NOT_ALLOWED_DATE
                && !Util.compareDates(Util.getCurrentDate(), subscriptionEndDate)
    }

    /**
     * Starts a second coroutine, so loginLiveData is posted only after the save succeeds. Any
     * non-Success result posts the generic error instead, and the entity is dropped.
     */
    private fun saveSubscription(authEntity: AuthEntity, value: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            when (saveSubscriptionUseCase.execute(SaveSubscriptionRequest(value))) {
                is DataState.Success -> _loginLiveData.postValue(authEntity)
                else -> _requestErrorMessageLiveData.postValue(R.string.txt_erro_generico)
            }
        }
    }

    private fun inputsIsValid(email: String): Boolean {
        if (!email.isValidEmail()) {
            // Uses setValue rather than postValue, so it must run on the main thread. This holds
            // because login calls it before launching any coroutine.
            _inputEmailErrorLiveData.value = Unit

            return false
        }

        return true
    }

    companion object {
        private const val NOT_ALLOWED_DATE = "0000-00-00 00:00:00"
    }

}
