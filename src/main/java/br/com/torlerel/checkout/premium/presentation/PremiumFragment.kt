/*
 * Runs the checkout's main screen and holds two helpers that the sibling screens share. On view
 * creation it loads prices into the activity-shared PremiumViewModel, shows the annual plan's
 * per-month price, fills the slider and stores the callback the bottom sheet runs after a
 * purchase. Continue buys the annual plan and moves to congratulations. The other buttons open the
 * plan sheet or the can't-pay screen, close the activity, or offer the monthly plan when a stored
 * flag is set. MonthlyPlanFragment and BottomSheetFragment also call loadPrices and buyPlan.
 */
package br.com.torlerel.checkout.premium.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.app_util.extensionFunction.visible
import br.com.torlerel.checkout.CheckoutConstants
import br.com.torlerel.checkout.R
import br.com.torlerel.checkout.databinding.FragmentPremiumBinding
import br.com.torlerel.google_billing.BillingFacade
import br.com.torlerel.helper.Util

/**
 * The checkout's first screen: advantages and testimonials, the annual plan's price, and the ways
 * on (all plans, monthly plan, can't pay).
 */
class PremiumFragment : BaseFragment() {

    private val viewModel: PremiumViewModel by activityViewModels()
    private lateinit var binding: FragmentPremiumBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPremiumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loader stays hidden until a purchase is being confirmed.
        binding.progressLoadingContainer.root.gone()
        binding.checkoutSliderViewAdvantage.setSliderAdapter(PremiumAdapter(requireContext()))
        loadPrices(viewModel, getString(R.string.checkout_month))
        viewModel.annualPriceMonthly.observe(viewLifecycleOwner) { binding.checkoutTextViewPriceDescription.text = it }
        // Popping to premiumFragment keeps it on the stack (not inclusive) and closes the sheet
        // above it before congratulations opens, so back does not land on the sheet.
        viewModel.bottomSheetCompletedPurchase = {
            findNavController().popBackStack(R.id.premiumFragment, false)
            findNavController().navigate(PremiumFragmentDirections.actionPremiumFragmentToCongratsFragment(CheckoutConstants.BOTTOM_SHEET_FRAGMENT))
        }
        binding.checkoutPremiumContinueButton.setOnClickListener {
            buyPlan(BillingFacade.ANNUAL_PLAN, binding.progressLoadingContainer.root) {
                findNavController().navigate(PremiumFragmentDirections.actionPremiumFragmentToCongratsFragment(CheckoutConstants.PREMIUM_FRAGMENT))
            }
        }
        binding.checkoutShowPlans.setOnClickListener {
            findNavController().navigate(PremiumFragmentDirections.actionPremiumFragmentToBottomSheetFragment())
        }
        binding.checkoutCannotpay.setOnClickListener {
            findNavController().navigate(PremiumFragmentDirections.actionPremiumFragmentToCannotpayFragment())
        }
        binding.checkoutBackButton.setOnClickListener { requireActivity().finish() }
        // Leaving without buying offers the monthly plan where the A/B test shows it.
        binding.checkoutBottomBackButton.setOnClickListener {
            // The flag is read from the stored user defaults on each tap; otherwise the checkout
            // activity just closes.
            if (Util.getBooleanFromUserDefaults(requireContext(), "show_monthly_plan")) {
                findNavController().navigate(PremiumFragmentDirections.actionPremiumFragmentToMonthlyPlanFragment(CheckoutConstants.PREMIUM_FRAGMENT))
            } else {
                requireActivity().finish()
            }
        }
    }
}

/** The store's plans, priced in the view model; without them the layouts' own texts stay. */
internal fun loadPrices(viewModel: PremiumViewModel, perMonthText: String) {
    viewModel.monthlySkuDetails = BillingFacade.getPurchasePlan(BillingFacade.MONTHLY_PLAN)
    viewModel.annualSkuDetails = BillingFacade.getPurchasePlan(BillingFacade.ANNUAL_PLAN)
    // Runs after both plans are stored on the view model, with the per-month label and the
    // discount constant as inputs.
    viewModel.setPrices(perMonthText, CheckoutConstants.SIXTY_PERCENT_OFF)
}

/**
 * Buys [sku] in the store; [progress] shows while the server confirms, and a failed or refused
 * purchase ends in the error message.
 */
internal fun Fragment.buyPlan(sku: String, progress: View?, onPurchased: () -> Unit) {
    // The purchase starts from the hosting activity. Both the conclusion and the error hide the
    // progress before navigating or showing the toast, so the loader is down before the next
    // screen or message.
    BillingFacade.buyPlan(
        sku,
        requireActivity(),
        onConclusionPurchase = { progress?.gone(); onPurchased() },
        onLoadingPurchase = { progress?.visible() },
        onPurchaseError = {
            progress?.gone()
            Toast.makeText(requireContext(), R.string.checkout_purchase_error, Toast.LENGTH_LONG).show()
        }
    )
}
