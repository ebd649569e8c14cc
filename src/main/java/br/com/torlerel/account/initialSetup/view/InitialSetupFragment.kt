package br.com.torlerel.account.initialSetup.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import br.com.torlerel.R
import br.com.torlerel.account.base.model.LoginModel
import br.com.torlerel.account.helper.AccountConstants.EMPTY_STRING
import br.com.torlerel.activity.MainActivity
import br.com.torlerel.`object`.UserLog
import br.com.torlerel.util.Constants
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shown once an account has signed in (e-mail, sign-up, Google or Facebook): keeps the account,
 * its language and the new-user settings, then opens home in a new task.
 */
class InitialSetupFragment : Fragment() {

    private val viewModel: InitialSetupViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        viewModel.entityLiveData.observe(activity) { openHome() }
        viewModel.errorMessageLiveData.observe(activity) {
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
        }
        if (savedInstanceState == null) {
            arguments?.getString(LOGIN_MODEL)
                ?.let { Gson().fromJson(it, LoginModel::class.java) }
                ?.let { saveSettings(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_initial_setup, container, false)

    /**
     * The account is saved last: home opens once it is kept. The referrer went with this sign-in,
     * so it is cleared and never sent again.
     */
    private fun saveSettings(loginModel: LoginModel) {
        val authEntity = loginModel.authEntity
        UserLog.saveUser(
            requireContext(),
            UserLog(authEntity.name, authEntity.email, loginModel.loginWithGoogle != null, loginModel.loginWithFacebook != null, 1)
        )
        authEntity.language_id?.toIntOrNull()
            ?.let { Constants.supportedLanguagesIdWithCode[it] }
            ?.let { viewModel.saveLanguage(it) }
        viewModel.saveInstallReferrer(EMPTY_STRING)
        viewModel.saveLoadAds()
        viewModel.saveUserGuide()
        viewModel.saveAuthEntity(authEntity)
    }

    private fun openHome() {
        val activity = activity ?: return
        val intent = Intent(activity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        activity.finish()
    }

    companion object {
        private const val LOGIN_MODEL = "login_model"

        /** The login travels as JSON in the arguments, so it survives the fragment's re-creation. */
        fun newInstance(loginModel: LoginModel) = InitialSetupFragment().apply {
            arguments = Bundle().apply { putString(LOGIN_MODEL, Gson().toJson(loginModel)) }
        }
    }
}
