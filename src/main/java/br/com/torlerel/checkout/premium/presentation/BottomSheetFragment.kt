/*
 * Shows both plans in a bottom sheet. After loading the store prices, it observes the four price
 * texts from the activity-shared PremiumViewModel. Tapping a card starts that plan's purchase with
 * no progress view. When the purchase concludes, it runs the callback that the premium screen
 * stored in the view model. The back control navigates to the premium screen.
 */
package br.com.torlerel.checkout.premium.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import br.com.torlerel.checkout.R
import br.com.torlerel.checkout.databinding.BottomSheetMonthlyPlansBinding
import br.com.torlerel.google_billing.BillingFacade
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Both plans side by side; a purchase made here hands over to the premium screen, which
 * closes the sheet and goes on.
 */
class BottomSheetFragment : BottomSheetDialogFragment() {

    private val viewModel: PremiumViewModel by activityViewModels()
    private lateinit var binding: BottomSheetMonthlyPlansBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetMonthlyPlansBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPrices(viewModel, getString(R.string.checkout_month))
        viewModel.monthlyPrice.observe(viewLifecycleOwner) { binding.monthlyPriceTextView.text = it }
        viewModel.annualPriceMonthly.observe(viewLifecycleOwner) { binding.annualPriceMonthlyTextView.text = it }
        viewModel.annualTotalPrice.observe(viewLifecycleOwner) { binding.annualTotalPriceTextView.text = it }
        // The annual total with the discount applied, shown beside the undiscounted total above.
        viewModel.annualTotalPriceWithDiscount.observe(viewLifecycleOwner) { binding.annualTotalPriceWithDiscountTextView.text = it }
        binding.layoutCardMonthly.setOnClickListener { buy(BillingFacade.MONTHLY_PLAN) }
        binding.layoutCardAnnual.setOnClickListener { buy(BillingFacade.ANNUAL_PLAN) }
        binding.bottomSheetBack.setOnClickListener {
            findNavController().navigate(BottomSheetFragmentDirections.actionBottomSheetFragmentToPremiumFragment())
        }
    }

    /**
     * The callback is read when the purchase concludes, not when the tap happens; if none is
     * stored, nothing follows the purchase.
     */
    private fun buy(sku: String) = buyPlan(sku, null) { viewModel.bottomSheetCompletedPurchase?.invoke() }
}
