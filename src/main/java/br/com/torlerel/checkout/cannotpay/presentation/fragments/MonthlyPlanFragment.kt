/*
 * Offers the monthly plan, sharing PremiumViewModel with the other checkout screens through the
 * activity. It loads the store prices, then shows the monthly price text whenever the view model
 * publishes it. Continue buys the monthly plan and moves to CongratsFragment once the purchase
 * concludes. The question text leads to the can't-pay screen, and the toolbar's left icon leads to
 * the premium screen.
 */
package br.com.torlerel.checkout.cannotpay.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.checkout.CheckoutConstants
import br.com.torlerel.checkout.R
import br.com.torlerel.checkout.databinding.FragmentMonthPlanBinding
import br.com.torlerel.checkout.premium.presentation.PremiumViewModel
import br.com.torlerel.checkout.premium.presentation.buyPlan
import br.com.torlerel.checkout.premium.presentation.loadPrices
import br.com.torlerel.google_billing.BillingFacade

/**
 * The monthly plan, offered to who leaves the premium screen without buying.
 */
class MonthlyPlanFragment : BaseFragment() {

    /**
     * Activity-scoped, so this is the same instance the premium screen and the bottom sheet use,
     * with the same prices.
     */
    private val viewModel: PremiumViewModel by activityViewModels()
    private lateinit var binding: FragmentMonthPlanBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMonthPlanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.montlyPlanToolbar.progress.gone()
        binding.montlyPlanToolbar.rightIconContainer.gone()
        // Refreshes the view model's prices; the observer below then receives the monthly text.
        loadPrices(viewModel, getString(R.string.checkout_month))
        viewModel.monthlyPrice.observe(viewLifecycleOwner) { binding.checkoutTextViewPriceDescription.text = it }
        binding.continueMontlyPlan.setOnClickListener {
            // The toolbar progress shows while the purchase is being confirmed and hides on either
            // outcome.
            buyPlan(BillingFacade.MONTHLY_PLAN, binding.montlyPlanToolbar.progress) {
                findNavController().navigate(MonthlyPlanFragmentDirections.actionMonthPlanFragmentToCongratsFragment(CheckoutConstants.MONTHLY_PLAN))
            }
        }
        binding.questTextView.setOnClickListener {
            findNavController().navigate(MonthlyPlanFragmentDirections.actionMonthPlanFragmentToCannotpayFragment())
        }
        binding.montlyPlanToolbar.leftIconContainer.setOnClickListener {
            // This navigates to the premium destination by action rather than popping the back
            // stack.
            findNavController().navigate(MonthlyPlanFragmentDirections.actionMonthlyPlanFragmentToPremiumFragment())
        }
    }
}
