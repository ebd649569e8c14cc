/*
 * Saves first-run setup choices off the main thread and reports results through LiveData. Each
 * public method starts a coroutine in viewModelScope on Dispatchers.IO, builds a request and
 * passes it to one of three use cases. Only saveAuthEntity reads the result: it posts Unit on
 * success or the integer error message on failure. The other saves ignore their results, so
 * callers get no completion or failure signal. Separate calls run independently, and nothing fixes
 * the order in which they finish.
 */
package br.com.torlerel.account.initialSetup.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.torlerel.account.initialSetup.usecase.SaveBooleanToUserDefaultRequest
import br.com.torlerel.account.initialSetup.usecase.SaveBooleanToUserDefaultUseCase
import br.com.torlerel.account.initialSetup.usecase.SaveConfigurationRequest
import br.com.torlerel.account.initialSetup.usecase.SaveConfigurationUseCase
import br.com.torlerel.account.initialSetup.usecase.SaveInstallReferrerRequest
import br.com.torlerel.account.initialSetup.usecase.SaveInstallReferrerUseCase
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.entity.Stats
import br.com.torlerel.helper.DatabaseHelper
import br.com.torlerel.sealedClasses.DataState

import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InitialSetupViewModel(private val databaseHelper: DatabaseHelper,
                            private val saveInstallReferrerUseCase: SaveInstallReferrerUseCase,
                            private val saveConfigurationUseCase: SaveConfigurationUseCase,
                            private val saveBooleanToUserDefaultUseCase: SaveBooleanToUserDefaultUseCase
) : ViewModel() {

    private val _statsAndNextLiveData = MutableLiveData<Stats>()
    val statsAndNextLiveData:LiveData<Stats> get() = _statsAndNextLiveData

    /**
     * Carries no data; each Unit emission only signals that the auth entity was saved.
     */
    private val _entityLiveData = MutableLiveData<Unit>()
    val entityLiveData: LiveData<Unit> get() = _entityLiveData

    private val _errorMessageLiveData = MutableLiveData<Int>()
    val errorMessageLiveData: LiveData<Int> get() = _errorMessageLiveData

    fun saveAuthEntity(authEntity: AuthEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            val json = Gson().toJson(authEntity)
            // The entity is stored as JSON under the "authentication" key, the same configuration
            // store that saveLanguage writes to.
            val dataState = saveConfigurationUseCase.execute(SaveConfigurationRequest("authentication", json))

            when (dataState) {

                is DataState.Success<*> -> {
                    // postValue is required because this code runs on an IO thread, where setValue
                    // is not allowed.
                    _entityLiveData.postValue(Unit)
                }

                is DataState.Error -> {
                    // An Error with a null message posts nothing, so observers get no signal in
                    // that case.
                    dataState.errorMessage?.let {errorMessage ->
                        _errorMessageLiveData.postValue(errorMessage)
                    }
                }
            }
        }
    }

    fun saveInstallReferrer(installReferrer: String) {
        viewModelScope.launch(Dispatchers.IO) {
            saveInstallReferrerUseCase.execute(SaveInstallReferrerRequest(installReferrer))
        }
    }

    fun saveLanguage(language: String) {
        viewModelScope.launch(Dispatchers.IO) {
            saveConfigurationUseCase.execute(SaveConfigurationRequest("app_language", language))
        }
    }

    fun saveLoadAds() {
        viewModelScope.launch(Dispatchers.IO) {
            // The stored value is always false; the method takes no argument.
            saveBooleanToUserDefaultUseCase.execute(SaveBooleanToUserDefaultRequest("load_ads", false))
        }
    }

    fun saveUserGuide() {
        viewModelScope.launch(Dispatchers.IO) {
            // The stored value is always true.
            saveBooleanToUserDefaultUseCase.execute(SaveBooleanToUserDefaultRequest("new_user_guide", true))
        }
    }
}
