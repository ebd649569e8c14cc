/*
 * Shows the checkout's closing screen, greeting the user by the first word of the saved account's
 * name. The origin in the navigation arguments picks between the ads-plan texts and the premium
 * texts. The continue button and back both restart the app at the main activity and hand it the
 * ads status.
 */
package br.com.torlerel.checkout.cannotpay.presentation.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.app_util.extensionFunction.onBackPressed
import br.com.torlerel.checkout.CheckoutConstants
import br.com.torlerel.checkout.R
import br.com.torlerel.checkout.databinding.FragmentCongratsBinding
import br.com.torlerel.helper.Configurations

/**
 * The end of the checkout: welcome to premium after a purchase, or to the free plan with ads after
 * the can't-pay answers.
 */
class CongratsFragment : BaseFragment() {

    private val args: CongratsFragmentArgs by navArgs()
    private lateinit var binding: FragmentCongratsBinding

    /**
     * Only the can't-pay origin means ads; every other origin, such as a plan purchase, counts as
     * premium.
     */
    private val withAds get() = args.originFragment == CANNOT_PAY

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCongratsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.congratsToolbar.leftIcon.gone()
        binding.congratsToolbar.title.text = getString(R.string.torlerel_premium)
        // For a name "first second" this gives "first"; with no saved account or no name, it is an
        // empty string.
        val name = Configurations.getAuthentication(requireContext())?.name?.split(" ")?.firstOrNull().orEmpty()
        if (withAds) {
            binding.congratsAdsPrimaryText.text = getString(R.string.checkout_congrats_ads, name)
        } else {
            binding.congratsAdsPrimaryText.text = getString(R.string.premium_congratulations, name)
            // In the premium case the second title is hidden, but the second text stays and gets
            // the thanks message.
            binding.congratsAdsSecondTitle.gone()
            binding.congratsAdsSecondText.text = getString(R.string.we_appreciate_your_help)
        }
        binding.congratsAdsThirdText.text = getString(R.string.we_wish_you_good)
        binding.congratsContinueButton.setOnClickListener { callMainActivity() }
        // Back does the same as continue, so the user never steps back into the finished checkout.
        onBackPressed { callMainActivity() }
    }

    /** Home again, on a fresh task, told whether the ads plan is on. */
    private fun callMainActivity() {
        // Clearing the task drops the checkout's activities, so back from the main screen does not
        // return to them.
        startActivity(
            Intent().setClassName(requireContext(), CheckoutConstants.MAIN_ACTIVITY_PATH)
                .putExtra(CheckoutConstants.IsFromCheckoutModule, true)
                .putExtra(CheckoutConstants.ADS_STATUS, if (withAds) CheckoutConstants.ON else CheckoutConstants.OFF)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    companion object {
        /**
         * The origin value that CannotpayFragment passes; withAds compares against it.
         */
        const val CANNOT_PAY = "cannotPay"
    }
}
