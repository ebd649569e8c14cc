/*
 * Shows a congratulations screen for the checkout flow and sends the user to the app's main
 * activity when they tap continue or press back. onViewCreated runs a fixed sequence: it colors
 * the status bar through the view model, wires the button and toolbar, reads the user's name from
 * the host activity's intent, and then fills the thank-you texts. The name must be read before the
 * texts are set, because the first text formats it in.
 */
package br.com.torlerel.feature_checkout_v2.congratulations.presentation

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.feature_checkout_v2.R
import br.com.torlerel.feature_checkout_v2.databinding.FragmentCongratsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class CheckoutV2Congrats : BaseFragment() {

    // region Variables
    private var congratsContext: Context? = null
    /**
     * Stays empty when the activity has no "extras" bundle; if the bundle has no "name", toString
     * turns the null into the text "null".
     */
    private var userName: String = ""

    private val viewBinding by lazy { FragmentCongratsBinding.inflate(layoutInflater) }

    // BindViewModel
    private val viewModel: CheckoutV2CongratsViewModel by viewModel()
    // endregion

    // region Binding
    private fun applyBinding() {
        viewBinding.congratsContinueButton.setOnClickListener {
            callMainActivity()
        }

        setupToolbar()
    }

    // Opens the app's main activity in a fresh task
    private fun callMainActivity() {
        // The explicit component targets MainActivity by package and class name, and CLEAR_TASK
        // with NEW_TASK replaces the current task, so back from MainActivity cannot return here.
        val intent = Intent()
            .setComponent(ComponentName("br.com.torlerel", "br.com.torlerel.activity.MainActivity"))
            .putExtra("isFromCheckoutModule", true)
            .putExtra("ads_status", "off")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        startActivity(intent)
    }
    // endregion

    // region Status Bar
    private fun changeStatusBarColor() {
        viewModel.changeStatusBarColor(lifecycleActivity)
    }
    // endregion

    // region Logic
    private fun checkIfSubscribedOrAds() {
        setPremiumUiText()
    }

    private fun getIntentExtras() {
        // Reads the host activity's intent, not the fragment arguments; a missing intent or bundle
        // leaves userName unchanged.
        lifecycleActivity?.intent?.getBundleExtra("extras")?.let { congratsBundle ->
            userName = congratsBundle.getString("name").toString()
        }
    }

    private fun onBackPressed() {
        // Bound to viewLifecycleOwner, so the callback is dropped with the view; while the view
        // exists, back opens MainActivity instead of popping the screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            callMainActivity()
        }
    }

    private fun setPremiumUiText() {
        // The resource text is used as a format pattern, and userName fills its placeholder.
        viewBinding.congratsAdsPrimaryText.text = getString(R.string.premium_congratulations).format(userName)
        viewBinding.congratsAdsSecondTitle.gone()
        viewBinding.congratsAdsSecondText.text = getString(R.string.we_appreciate_your_help)
        viewBinding.congratsAdsThirdText.text = getString(R.string.we_wish_you_good)
    }

    private fun setupToolbar() {
        viewBinding.congratsToolbar.leftIcon.gone()
        viewBinding.congratsToolbar.title.text = getString(R.string.torlerel_premium)
    }
    // endregion

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): ConstraintLayout {
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        congratsContext = requireContext()

        changeStatusBarColor()

        applyBinding()

        // Runs before checkIfSubscribedOrAds so that the greeting sees the name.
        getIntentExtras()

        checkIfSubscribedOrAds()

        onBackPressed()
    }
}
