/*
 * A fragment that starts the account requests and routes their answers to the screen. A tap on a
 * LoadingButton shows its spinner, disables it and calls a view model or a base-class login
 * helper. The observers registered in onCreate take the answer: a success stops the spinner and
 * hands a LoginModel to gotoInitialSetupScreen, and an error stops it and shows a toast or marks a
 * field. Views are reached only through root, which onDestroyView clears, so an answer that
 * arrives without a view changes nothing on screen.
 */
package br.com.torlerel.account.welcome.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import br.com.torlerel.R
import br.com.torlerel.account.base.model.LoginModel
import br.com.torlerel.account.base.view.BaseAccountFragment
import br.com.torlerel.account.base.view.LoadingButton
import br.com.torlerel.account.createAccount.view.CreateAccountViewModel
import br.com.torlerel.account.forgotPassword.view.ForgotPasswordFragment
import br.com.torlerel.account.login.view.LoginViewModel
import br.com.torlerel.extensionFunctions.disable
import br.com.torlerel.extensionFunctions.enable
import br.com.torlerel.extensionFunctions.gone
import br.com.torlerel.extensionFunctions.hideKeyboard
import br.com.torlerel.extensionFunctions.isValidEmail
import br.com.torlerel.extensionFunctions.nameIsValid
import br.com.torlerel.extensionFunctions.observeTypeChange
import br.com.torlerel.extensionFunctions.passwordIsValid
import br.com.torlerel.extensionFunctions.setInputError
import br.com.torlerel.extensionFunctions.setupCheckOk
import br.com.torlerel.extensionFunctions.visible
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The account module's first screen: Google and Facebook login, and the e-mail forms to create an
 * account or to log in, one shown at a time. A signed-in account goes on to the initial setup.
 */
class WelcomeFragment : BaseAccountFragment() {

    /**
     * Koin's viewModel delegate creates these lazily on first use, which is the observe calls in
     * onCreate, and keeps them in this fragment's ViewModel store.
     */
    private val loginViewModel: LoginViewModel by viewModel()
    private val createAccountViewModel: CreateAccountViewModel by viewModel()
    /**
     * The inflated view is null before onCreateView and after onDestroyView, and every later
     * lookup goes through it with ?. calls.
     */
    private var root: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As in the other account screens, the observers live with the activity and reach the
        // views only while this fragment has them.
        observeCreateAccount()
        observeLogin()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_welcome, container, false).also { root = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val terms = view.findViewById<TextView>(R.id.termsText)
        // The links are off while their text loads, so one tap opens one screen.
        setupTermsAndPolicyText(terms) { loaded -> root?.findViewById<View>(R.id.termsText)?.isEnabled = loaded }
        setupInputs(view)
        setupListeners(view)
    }

    override fun onDestroyView() {
        root = null
        super.onDestroyView()
    }

    private fun setupInputs(view: View) {
        // Each listed field passes its rule's result for the current text to setupCheckOk. The
        // login password is not in this list, so it is never checked while typing.
        checkWhileTyping(view, R.id.inputName) { it.nameIsValid() }
        checkWhileTyping(view, R.id.inputNewEmail) { it.isValidEmail() }
        checkWhileTyping(view, R.id.inputNewPassword) { it.passwordIsValid() }
        checkWhileTyping(view, R.id.inputLoginEmail) { it.isValidEmail() }
    }

    private fun checkWhileTyping(view: View, inputId: Int, isValid: (String) -> Boolean) {
        view.findViewById<EditText>(inputId).apply {
            // Inside apply, this is the EditText, and the lambda's argument is the text just
            // typed.
            observeTypeChange { setupCheckOk(isValid(it), this) }
        }
    }

    private fun setupListeners(view: View) {
        val google = view.findViewById<LoadingButton>(R.id.buttonGoogle)
        google.setOnClickListener {
            google.startLoading()
            // The callback finds the button through root rather than through the captured google,
            // so a late answer never touches a detached view.
            loginWithGoogle { button(R.id.buttonGoogle)?.stopLoading() }
        }
        val facebook = view.findViewById<LoadingButton>(R.id.buttonFacebook)
        facebook.setOnClickListener {
            facebook.startLoading()
            loginWithFacebook { button(R.id.buttonFacebook)?.stopLoading() }
        }
        view.findViewById<LoadingButton>(R.id.buttonCreateAccount).setOnClickListener {
            (it as LoadingButton).startLoading()
            // The text goes as typed; bad fields come back through the view model's input error
            // streams, observed in observeCreateAccount.
            createAccountViewModel.createAccount(
                name = text(R.id.inputName),
                email = text(R.id.inputNewEmail),
                password = text(R.id.inputNewPassword),
                installReferrer = getInstallReferrer(),
                languageId = getLanguageCode()
            )
        }
        view.findViewById<LoadingButton>(R.id.buttonLogin).setOnClickListener {
            (it as LoadingButton).startLoading()
            loginViewModel.login(text(R.id.inputLoginEmail), text(R.id.inputLoginPassword))
        }
        // true shows the login form and hides the sign-up form, and false does the reverse.
        view.findViewById<View>(R.id.textHaveAccount).setOnClickListener { showLoginForm(true) }
        view.findViewById<View>(R.id.textNewAccount).setOnClickListener { showLoginForm(false) }
        view.findViewById<View>(R.id.textForgotPassword).setOnClickListener {
            gotoScreen(ForgotPasswordFragment())
        }
    }

    /**
     * After a call exactly one of the two forms is visible; without a view, nothing happens.
     */
    private fun showLoginForm(show: Boolean) {
        root?.apply {
            val login = findViewById<View>(R.id.layoutLogin)
            val createAccount = findViewById<View>(R.id.layoutCreateAccount)
            if (show) {
                login.visible()
                createAccount.gone()
            } else {
                createAccount.visible()
                login.gone()
            }
        }
    }

    private fun observeCreateAccount() {
        requireActivity().let { activity ->
            createAccountViewModel.authEntityLiveData.observe(activity) {
                button(R.id.buttonCreateAccount)?.stopLoading()
                // The new account goes to the initial setup, wrapped in a LoginModel built from
                // the account alone.
                gotoInitialSetupScreen(LoginModel(it))
            }
            createAccountViewModel.requestErrorMessageLiveData.observe(activity) {
                button(R.id.buttonCreateAccount)?.stopLoading()
                showToast(it)
            }
            // A field error stops the form button's spinner and marks that field; the value
            // carried by the stream is not used.
            createAccountViewModel.inputNameErrorLiveData.observe(activity) { inputError(R.id.buttonCreateAccount, R.id.inputName) }
            createAccountViewModel.inputEmailErrorLiveData.observe(activity) { inputError(R.id.buttonCreateAccount, R.id.inputNewEmail) }
            createAccountViewModel.inputPasswordErrorLiveData.observe(activity) { inputError(R.id.buttonCreateAccount, R.id.inputNewPassword) }
            // view is the fragment's own view, so the keyboard is not touched once it is gone.
            createAccountViewModel.keyboardLiveData.observe(activity) { view?.hideKeyboard() }
        }
    }

    /**
     * The login form's answers are handled as in observeCreateAccount, but only the e-mail field
     * has an error stream.
     */
    private fun observeLogin() {
        requireActivity().let { activity ->
            loginViewModel.loginLiveData.observe(activity) {
                button(R.id.buttonLogin)?.stopLoading()
                gotoInitialSetupScreen(LoginModel(it))
            }
            loginViewModel.requestErrorMessageLiveData.observe(activity) {
                button(R.id.buttonLogin)?.stopLoading()
                showToast(it)
            }
            loginViewModel.inputEmailErrorLiveData.observe(activity) { inputError(R.id.buttonLogin, R.id.inputLoginEmail) }
            loginViewModel.keyboardLiveData.observe(activity) { view?.hideKeyboard() }
        }
    }

    private fun inputError(buttonId: Int, inputId: Int) {
        button(buttonId)?.stopLoading()
        // setInputError gets the field both as its receiver and as its argument.
        root?.findViewById<EditText>(inputId)?.let { it.setInputError(it) }
    }

    /**
     * An empty string when the view or the text is missing, so the view models always get non-null
     * text.
     */
    private fun text(inputId: Int): String = root?.findViewById<EditText>(inputId)?.text?.toString().orEmpty()

    /**
     * Null once the view is gone, so every caller uses ?. and a late answer does nothing.
     */
    private fun button(buttonId: Int): LoadingButton? = root?.findViewById(buttonId)

    /** Shows the spinner and blocks a second tap until the answer comes. */
    private fun LoadingButton.startLoading() {
        showLoading()
        disable()
    }

    /**
     * Called on success and on each error stream of its form, so the button takes taps again after
     * any answer.
     */
    private fun LoadingButton.stopLoading() {
        hideLoading()
        enable()
    }
}
