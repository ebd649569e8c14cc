/*
 * Drives the password-recovery screen. While the user types, the email field shows a validity
 * check, and the send button starts a request through ForgotPasswordViewModel. The button shows
 * loading and stays disabled until one of the view model's LiveData observers fires. Each observer
 * restores the button, then shows a toast or marks the field. Observers are registered in
 * onCreate, and the widgets are wired in onViewCreated.
 */
package br.com.torlerel.account.forgotPassword.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import br.com.torlerel.R
import br.com.torlerel.account.base.view.BaseAccountFragment
import br.com.torlerel.databinding.FragmentForgotPasswordBinding
import br.com.torlerel.extensionFunctions.disable
import br.com.torlerel.extensionFunctions.enable
import br.com.torlerel.extensionFunctions.hideKeyboard
import br.com.torlerel.extensionFunctions.isValidEmail
import br.com.torlerel.extensionFunctions.observeTypeChange
import br.com.torlerel.extensionFunctions.setInputError
import br.com.torlerel.extensionFunctions.setupCheckOk

import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPasswordFragment : BaseAccountFragment() {

    /**
     * Captured in onCreate, then used as the LiveData owner and for back navigation; null before
     * that.
     */
    private var accountActivity: FragmentActivity? = null
    /**
     * Set in onCreateView and null before then, so every use goes through ?. and does nothing
     * without a view.
     */
    private var viewBinding: FragmentForgotPasswordBinding? = null
    /**
     * Koin's delegate resolves the view model lazily, on first access.
     */
    private val viewModel: ForgotPasswordViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is attached by onCreate, so requireActivity does not throw here.
        accountActivity = requireActivity()
        // Runs once per fragment instance with the activity as lifecycle owner, so observers
        // outlive the fragment's view and stay active while the activity is started.
        observeDataChanges()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        viewBinding = FragmentForgotPasswordBinding.inflate(inflater, container, false)
        return viewBinding?.root as View
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These need viewBinding, which exists only after onCreateView; calling them earlier would
        // wire nothing.
        setupInputs()
        setupListeners()
        setupToolbar()
    }

    private fun setupToolbar() {
        viewBinding?.let {
            it.toolbar.ivLeftIcon.setImageResource(R.drawable.back)
            it.toolbar.tvTitle.text = resources.getString(R.string.recover_password_toolbar_title)
        }
    }

    private fun setupListeners() {
        viewBinding?.apply {

            toolbar.llLeftIcon.setOnClickListener {
                accountActivity?.onBackPressed()
            }

            buttonSendPassword.setOnClickListener {
                // Loading and disabled states block repeat taps until an observer in
                // observeDataChanges reverses both.
                buttonSendPassword.showLoading()
                buttonSendPassword.disable()
                recoverPassword()
            }
        }
    }

    private fun observeDataChanges() {
        accountActivity?.let { activity ->
            viewModel.resultLiveData.observe(activity) {
                viewBinding?.buttonSendPassword?.apply {
                    hideLoading()
                    enable()
                }
                showToast(R.string.email_sent_to_reset_password)
            }
            viewModel.requestErrorMessageLiveData.observe(activity) {
                viewBinding?.buttonSendPassword?.apply {
                    hideLoading()
                    enable()
                }
                // The value is treated as an optional string resource id, and null falls back to
                // the generic error text.
                showToast(it ?: R.string.txt_erro_generico)
            }
            viewModel.inputEmailErrorLiveData.observe(activity) {
                viewBinding?.let {
                    it.buttonSendPassword.apply {
                        hideLoading()
                        enable()
                    }
                    // Passes the field as both receiver and argument of setInputError.
                    it.inputEmail.setInputError(it.inputEmail)
                }
            }
            viewModel.keyboardLiveData.observe(activity) {
                // Uses the fragment's view, so nothing happens while no view exists.
                view?.hideKeyboard()
            }
        }
    }

    private fun setupInputs() {
        viewBinding?.inputEmail?.apply {
            // Re-checks on every text change, passing isValidEmail's result and the field itself
            // to setupCheckOk.
            observeTypeChange { email ->
                setupCheckOk(email.isValidEmail(), this)
            }
        }
    }

    private fun recoverPassword() {
        val email = viewBinding?.inputEmail?.text
        // Calling toString on a null text yields the string "null", so the view model always
        // receives a non-null string.
        viewModel.recoverPassword(email.toString())
    }
}
