package br.com.torlerel.account.base.view

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torlerel.R
import br.com.torlerel.account.base.model.LoginModel
import br.com.torlerel.account.base.usecase.FetchTermsAndPolicyRequest
import br.com.torlerel.account.base.usecase.InstallReferrerUseCase
import br.com.torlerel.account.base.usecase.SaveSubscriptionRequest
import br.com.torlerel.account.base.usecase.SaveSubscriptionUseCase
import br.com.torlerel.account.base.usecase.SocialNetworkLoginRequest
import br.com.torlerel.account.base.usecase.SocialNetworkLoginUseCase
import br.com.torlerel.account.base.usecase.TermsAndPolicyUseCase
import br.com.torlerel.account.base.usecase.UserLanguageUseCase
import br.com.torlerel.account.helper.AccountConstants.EMAIL
import br.com.torlerel.account.helper.AccountConstants.EMPTY_STRING
import br.com.torlerel.account.helper.AccountConstants.ENGLISH_LANGUAGE
import br.com.torlerel.account.helper.AccountConstants.FIELDS
import br.com.torlerel.account.helper.AccountConstants.ID
import br.com.torlerel.account.helper.AccountConstants.NAME
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.helper.Util
import br.com.torlerel.sealedClasses.DataState
import br.com.torlerel.util.Constants
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * What the account screens share: Google and Facebook login through the server's social-login,
 * the terms text in the user's language, and the install referrer a sign-up sends.
 */
class BaseAccountViewModel(
    private val installReferrerUseCase: InstallReferrerUseCase,
    private val socialNetworkLoginUseCase: SocialNetworkLoginUseCase,
    private val termsAndPolicyUseCase: TermsAndPolicyUseCase,
    private val userLanguageUseCase: UserLanguageUseCase,
    private val saveSubscriptionUseCase: SaveSubscriptionUseCase
) : ViewModel() {

    private val _authEntityLiveData = MutableLiveData<LoginModel>()
    val authEntityLiveData: LiveData<LoginModel> = _authEntityLiveData

    /** The title resource first, the text second. */
    private val _termsAndPolicyLiveData = MutableLiveData<Pair<Int, String>>()
    val termsAndPolicyLiveData: LiveData<Pair<Int, String>> = _termsAndPolicyLiveData

    private val _loginRequestErrorMessageLiveData = MutableLiveData<Int>()
    val loginRequestErrorMessageLiveData: LiveData<Int> = _loginRequestErrorMessageLiveData

    private val _termsRequestErrorMessageLiveData = MutableLiveData<Int>()
    val termsRequestErrorMessageLiveData: LiveData<Int> = _termsRequestErrorMessageLiveData

    /** Fires when a Google or Facebook attempt ends, so the screen restores its button. */
    private val _loginWithGoogleProgressButtonLiveData = MutableLiveData<Unit>()
    val loginWithGoogleProgressButtonLiveData: LiveData<Unit> = _loginWithGoogleProgressButtonLiveData

    private val _loginWithFacebookProgressButtonLiveData = MutableLiveData<Unit>()
    val loginWithFacebookProgressButtonLiveData: LiveData<Unit> = _loginWithFacebookProgressButtonLiveData

    /** The stored referrer, empty when there is none or it was already sent. */
    fun getInstallReferrer(): String = runBlocking { installReferrer() }

    /**
     * Fetches the text stored under [key] in the user's language (the saved app language, else
     * the screen's) and posts it with [titleResource].
     */
    fun fetchUserLanguage(@StringRes titleResource: Int, key: String, context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = FetchTermsAndPolicyRequest(key, userLanguage(context))
            when (val state = termsAndPolicyUseCase.execute(request)) {
                is DataState.Success -> _termsAndPolicyLiveData.postValue(titleResource to state.result)
                is DataState.Error -> _termsRequestErrorMessageLiveData.postValue(
                    state.errorMessage ?: R.string.txt_erro_generico
                )
                else -> _termsRequestErrorMessageLiveData.postValue(R.string.txt_erro_generico)
            }
        }
    }

    /**
     * Reads the account Google signed in; a failed or cancelled sign-in (ApiException) shows the
     * Google error and sends nothing.
     */
    fun loginWithGoogle(task: Task<GoogleSignInAccount>, context: Context) {
        val account = try {
            task.getResult(ApiException::class.java)
        } catch (e: ApiException) {
            null
        }
        if (account == null) {
            _loginWithGoogleProgressButtonLiveData.value = Unit
            _loginRequestErrorMessageLiveData.value = R.string.google_login_failed
            return
        }
        socialLogin(
            email = account.email,
            name = account.displayName,
            googleId = account.id,
            imageUrl = account.photoUrl?.toString() ?: EMPTY_STRING,
            context = context,
            progressButton = _loginWithGoogleProgressButtonLiveData
        ) { LoginModel(it, loginWithGoogle = account.id) }
    }

    /**
     * Registers the Facebook answer on [loginButton]: on success the profile (id, name, e-mail) is
     * read from the Graph API and sent to the server; an account without an e-mail can't sign in.
     */
    fun loginWithFacebook(loginButton: LoginButton, callbackManager: CallbackManager, context: Context) {
        loginButton.setPermissions(listOf(EMAIL, PUBLIC_PROFILE))
        loginButton.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                val request = GraphRequest.newMeRequest(result.accessToken) { profile, _ ->
                    // The Facebook session is not kept; only the profile read here is sent.
                    LoginManager.getInstance().logOut()
                    val email = profile?.optString(EMAIL).orEmpty()
                    val id = profile?.optString(ID).orEmpty()
                    if (email.isEmpty() || id.isEmpty()) {
                        _loginWithFacebookProgressButtonLiveData.postValue(Unit)
                        _loginRequestErrorMessageLiveData.postValue(R.string.fb_error)
                        return@newMeRequest
                    }
                    socialLogin(
                        email = email,
                        name = profile?.optString(NAME),
                        facebookId = id,
                        imageUrl = Util.getURLFacebookProfilePicture(id),
                        context = context,
                        progressButton = _loginWithFacebookProgressButtonLiveData
                    ) { LoginModel(it, loginWithFacebook = id) }
                }
                request.parameters = Bundle().apply { putString(FIELDS, "$ID,$NAME,$EMAIL") }
                request.executeAsync()
            }

            override fun onCancel() {
                _loginWithFacebookProgressButtonLiveData.postValue(Unit)
            }

            override fun onError(error: FacebookException) {
                _loginWithFacebookProgressButtonLiveData.postValue(Unit)
                _loginRequestErrorMessageLiveData.postValue(R.string.fb_error)
            }
        })
    }

    /**
     * Signs in (or up) on the server with the social account, keeps whether it has a running
     * subscription, then posts the login for the initial setup.
     */
    private fun socialLogin(
        email: String?,
        name: String?,
        googleId: String? = null,
        facebookId: String? = null,
        imageUrl: String,
        context: Context,
        progressButton: MutableLiveData<Unit>,
        loginModel: (AuthEntity) -> LoginModel
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = SocialNetworkLoginRequest(
                email = email,
                name = name,
                googleId = googleId,
                facebookId = facebookId,
                imageUrl = imageUrl,
                installReferrer = installReferrer().ifBlank { null },
                language = languageId(userLanguage(context))
            )
            val state = socialNetworkLoginUseCase.execute(request)
            progressButton.postValue(Unit)
            when (state) {
                is DataState.Success -> {
                    val saved = saveSubscriptionUseCase.execute(
                        SaveSubscriptionRequest(currentDateIsNotAfterEndDate(state.result))
                    )
                    if (saved is DataState.Success) _authEntityLiveData.postValue(loginModel(state.result))
                    else _loginRequestErrorMessageLiveData.postValue(R.string.txt_erro_generico)
                }
                is DataState.Error -> _loginRequestErrorMessageLiveData.postValue(
                    state.errorMessage ?: R.string.txt_erro_generico
                )
                else -> _loginRequestErrorMessageLiveData.postValue(R.string.txt_erro_generico)
            }
        }
    }

    private suspend fun installReferrer(): String =
        when (val state = installReferrerUseCase.execute(null)) {
            is DataState.Success -> state.result ?: EMPTY_STRING
            else -> EMPTY_STRING
        }

    /** The saved app language code, else the language the screen shows. */
    private suspend fun userLanguage(context: Context): String {
        val saved = when (val state = userLanguageUseCase.execute(null)) {
            is DataState.Success -> state.result
            else -> null
        }
        return saved?.takeIf { it.isNotEmpty() }
            ?: ConfigurationCompat.getLocales(context.resources.configuration)[0]?.language
            ?: ENGLISH_LANGUAGE
    }

    /** The server's numeric language id for a code; English for one the server lacks. */
    private fun languageId(languageCode: String): String =
        (Constants.supportedLanguagesCodeWithId[languageCode]
            ?: Constants.supportedLanguagesCodeWithId[ENGLISH_LANGUAGE]).toString()

    /** True only for an end date that is set, not the all-zero placeholder, and not yet passed. */
    private fun currentDateIsNotAfterEndDate(authEntity: AuthEntity): Boolean {
        val subscriptionEndDate = authEntity.subscriptionEndDate
        return !subscriptionEndDate.isNullOrEmpty() && subscriptionEndDate != NOT_ALLOWED_DATE &&
                !Util.compareDates(Util.getCurrentDate(), subscriptionEndDate)
    }

    private companion object {
        const val PUBLIC_PROFILE = "public_profile"
        const val NOT_ALLOWED_DATE = "0000-00-00 00:00:00"
    }
}
