/*
 * Abstract base for account screens: it links a Koin-injected BaseAccountViewModel to navigation,
 * toasts and the subclass's button callbacks, and sets up Google and Facebook sign-in. onCreate
 * must run first, because it stores the host activity, registers every LiveData observer and
 * builds the sign-in clients that the protected login methods depend on. Subclasses pass callbacks
 * through setupTermsAndPolicyText, loginWithGoogle and loginWithFacebook, and view-model emissions
 * later call those callbacks back. Activity results come back through onActivityResult, which
 * sends them to Facebook's CallbackManager and to the Google sign-in path.
 */
package br.com.torlerel.account.base.view

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import br.com.torlerel.R
import br.com.torlerel.account.base.model.LoginModel
import br.com.torlerel.account.initialSetup.view.InitialSetupFragment
import br.com.torlerel.account.termsAndPolicy.view.TermsAndPolicyFragment
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.CustomTypefaceSpan

import com.facebook.CallbackManager
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseAccountFragment : Fragment() {

    private val viewModel: BaseAccountViewModel by viewModel()
    /**
     * Set in onCreate. Fragment transactions, toasts and observer lifecycles all go through it, so
     * each of them does nothing while it is null.
     */
    private var accountActivity: FragmentActivity? = null

    /**
     * Called with false when a terms or policy link is tapped and with true when that request
     * returns content or an error. A subclass can use this to toggle a loading state.
     */
    private var termsAndPolicyCallback: ((termsOrPolicyClick: Boolean) -> Unit)? = null
    /**
     * Stays null until a subclass calls loginWithGoogle or loginWithFacebook, so emissions that
     * arrive before then are ignored.
     */
    private var googleClickButtonCallback: (() -> Unit)? = null
    private var facebookClickButtonCallback: (() -> Unit)? = null

    /**
     * These lateinit fields are assigned only in initComponents. Any use before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var googleSignInClient: GoogleSignInClient
    private lateinit var loginButton: LoginButton
    private lateinit var callbackManager: CallbackManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountActivity = requireActivity()
        observeDataChanges()
        initComponents()
    }

    private fun observeDataChanges() {
        accountActivity?.let {
            // The activity is the lifecycle owner here, so these observers are tied to the
            // activity's lifecycle, not to this fragment's view.
            viewModel.authEntityLiveData.observe(it) {
                gotoInitialSetupScreen(it)
            }

            // Each emission's pair holds a title resource and the fetched text, which together
            // open the terms screen.
            viewModel.termsAndPolicyLiveData.observe(it) {
                termsAndPolicyCallback?.invoke(true)
                gotoTermsAndPolicyScreen(it.first, it.second)
            }

            viewModel.loginRequestErrorMessageLiveData.observe(it) {
                showToast(it)
            }

            viewModel.termsRequestErrorMessageLiveData.observe(it) {
                termsAndPolicyCallback?.invoke(true)
                showToast(it)
            }

            viewModel.loginWithGoogleProgressButtonLiveData.observe(it) {
                googleClickButtonCallback?.invoke()
            }

            viewModel.loginWithFacebookProgressButtonLiveData.observe(it) {
                facebookClickButtonCallback?.invoke()
            }
        }

    }

    protected fun setupTermsAndPolicyText(
        text: TextView,
        callback: (termsOrPolicyClick: Boolean) -> Unit
    ) {

        // Stored on the fragment so that observers registered earlier in onCreate can report when
        // the request finishes.
        this.termsAndPolicyCallback = callback
        val typeface = Typeface.createFromAsset(accountActivity?.assets, "fonts/asap-bold.ttf")
        val textExamplePhrase = resources.getString(R.string.conditions_and_terms_and_privacy_policy)
        val textTerms = resources.getString(R.string.conditions_and_terms)
        val textPrivacyPolicy = resources.getString(R.string.privacy_policy)

        // The phrase resource must contain the "$1" and "$2" placeholders. Otherwise indexOf below
        // returns -1 and setSpan throws.
        val fullTextFormatted = textExamplePhrase
            .replace("$1", textTerms)
            .replace("$2", textPrivacyPolicy)

        val spannableString = SpannableString(fullTextFormatted)
        // Only the first occurrence is matched. For example, if the terms text is "Terms" and it
        // starts at 10, every terms span covers 10 to 15.
        val termsIndex = fullTextFormatted.indexOf(textTerms)
        val termsLengthIndex = termsIndex.plus(textTerms.length)

        val privacyPolicyIndex = fullTextFormatted.indexOf(textPrivacyPolicy)
        val privacyPolicyLengthIndex = privacyPolicyIndex.plus(textPrivacyPolicy.length)

        accountActivity?.let {
            spannableString.setSpan(
                CustomTypefaceSpan("", typeface),
                termsIndex,
                termsLengthIndex,
                SPAN_EXCLUSIVE_INCLUSIVE
            )

            spannableString.setSpan(
                CustomTypefaceSpan("", typeface),
                privacyPolicyIndex,
                privacyPolicyLengthIndex,
                SPAN_EXCLUSIVE_INCLUSIVE
            )

            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(it, R.color.common_color_pink)),
                termsIndex,
                termsLengthIndex,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(it, R.color.common_color_pink)),
                privacyPolicyIndex,
                privacyPolicyLengthIndex,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val termClick = object : ClickableSpan() {
            override fun onClick(textView: View) {
                termsAndPolicyCallback?.invoke(false)
                context?.let {
                    viewModel.fetchUserLanguage(R.string.terms_conditions, TERMS_REQUEST_KEY, it)
                }
            }

            // By default ClickableSpan underlines its text, so the underline is switched off here
            // and only the pink colour and bold font mark the link.
            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = false
            }
        }

        spannableString.setSpan(
            termClick,
            termsIndex,
            termsLengthIndex,
            SPAN_EXCLUSIVE_EXCLUSIVE
        );

        val privacyPolicyClick = object : ClickableSpan() {
            override fun onClick(textView: View) {
                termsAndPolicyCallback?.invoke(false)
                // The privacy link sends the same request key as the terms link and changes only
                // the title resource. The result arrives through termsAndPolicyLiveData.
                viewModel.fetchUserLanguage(R.string.privacy_policy_short, TERMS_REQUEST_KEY, requireContext())
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = false
            }
        }

        spannableString.setSpan(
            privacyPolicyClick,
            privacyPolicyIndex,
            privacyPolicyLengthIndex,
            SPAN_EXCLUSIVE_EXCLUSIVE
        );

        text.text = spannableString
        // Without LinkMovementMethod the TextView sends no touches to the ClickableSpans, so
        // neither link would respond.
        text.movementMethod = LinkMovementMethod.getInstance()
    }

    // Maps the configured app language to its numeric language code; English ("3") by default
    protected fun getLanguageCode(): String {
        return when (Configurations.getStringConfiguration(context, "app_language")) {
            "pt" -> {
                "1"
            }

            "es" -> {
                "2"
            }

            "en" -> {
                "3"
            }

            "fr" -> {
                "7"
            }

            "it" -> {
                "8"
            }

            "de" -> {
                "9"
            }

            else -> {
                "3"
            }
        }
    }

    protected fun getInstallReferrer(): String {
        return viewModel.getInstallReferrer()
    }

    private fun initComponents() {
        // If baseContext is null, loginButton is never assigned and the next line throws.
        // setFragment makes the button's login flow report its result to this fragment's
        // onActivityResult.
        accountActivity?.baseContext?.let { loginButton = LoginButton(it) }
        loginButton.setFragment(this)
        callbackManager = CallbackManager.Factory.create()
        accountActivity?.let {
            // The email scope is requested on top of the default sign-in.
            val gso =
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()

            googleSignInClient = GoogleSignIn.getClient(it, gso)
        }
    }

    protected fun loginWithGoogle(clickCallback: () -> Unit) {
        googleClickButtonCallback = clickCallback
        // The result comes back in onActivityResult under LOGIN_WITH_GOOGLE_REQUEST_CODE.
        startActivityForResult(googleSignInClient.signInIntent, LOGIN_WITH_GOOGLE_REQUEST_CODE)
    }

    protected fun loginWithFacebook(clickCallback: () -> Unit) {
        this.facebookClickButtonCallback = clickCallback
        // This runs before performClick so that whatever the view model sets on the button and the
        // callback manager is in place when the click starts Facebook login.
        viewModel.loginWithFacebook(loginButton, callbackManager, requireContext())
        loginButton.performClick()
    }

    protected fun showToast(message: Int) {
        Toast.makeText(accountActivity, message, Toast.LENGTH_SHORT).show()
    }

    protected fun gotoInitialSetupScreen(loginModel: LoginModel) {
        gotoScreen(InitialSetupFragment.newInstance(loginModel))
    }

    private fun gotoTermsAndPolicyScreen(resourceTitle: Int, termsAndPolicy: String) {
        gotoScreen(TermsAndPolicyFragment.newInstance(resourceTitle, termsAndPolicy))
    }

    protected fun gotoScreen(fragment: Fragment) {
        accountActivity?.let {
            it.supportFragmentManager.beginTransaction().apply {
                // The new fragment replaces the content container. It goes on the back stack under
                // TAG, so Back returns to this screen. commit() is asynchronous and runs the
                // transaction later.
                replace(R.id.content, fragment)
                addToBackStack(TAG)
                commit()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is first passed to Facebook's callback manager, whatever its request code,
        // so the Facebook flow started by loginButton can finish.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOGIN_WITH_GOOGLE_REQUEST_CODE) {
            googleClickButtonCallback?.invoke()
            accountActivity?.let {
                // The view model gets the sign-in task only when a last signed-in account exists.
                // If there is none, for example after the user cancels, the login call is skipped.
                if (GoogleSignIn.getLastSignedInAccount(it) != null) {
                    googleClickButtonCallback?.invoke()
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    viewModel.loginWithGoogle(task, requireContext())
                }
            }
        }
    }

    companion object {
        private const val TAG = "base_account_fragment_tag"
        /**
         * This code only separates the Google sign-in result from other activity results arriving
         * here.
         */
        private const val LOGIN_WITH_GOOGLE_REQUEST_CODE = 200
        private const val TERMS_REQUEST_KEY = "terms"
    }
}
