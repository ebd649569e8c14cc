/*
 * Supplies the NavDirections for leaving the monthly plan screen: one action to congrats that
 * carries originFragment, and two argument-free actions to the cannotpay and premium screens. All
 * three are reachable only through the companion factories.
 */
package br.com.torlerel.checkout.cannotpay.presentation.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import br.com.torlerel.checkout.R

class MonthlyPlanFragmentDirections private constructor() {
    private data class ActionMonthPlanFragmentToCongratsFragment(
        val originFragment: String = "cannotPay"
    ) : NavDirections {
        override val actionId: Int = R.id.action_monthPlanFragment_to_congratsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("originFragment", this.originFragment)
                return result
            }
    }

    companion object {
        /**
         * The default here is "cannotPay", not the congrats arguments' own default. Because
         * arguments always writes the key, the receiver gets this value instead of its fallback.
         */
        fun actionMonthPlanFragmentToCongratsFragment(originFragment: String = "cannotPay"):
                NavDirections = ActionMonthPlanFragmentToCongratsFragment(originFragment)

        fun actionMonthPlanFragmentToCannotpayFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_monthPlanFragment_to_cannotpayFragment)

        fun actionMonthlyPlanFragmentToPremiumFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_monthlyPlanFragment_to_premiumFragment)
    }
}
