/*
 * Builds NavDirections for the four actions that leave the premium fragment. Two of them put an
 * originFragment string in their argument bundle, and two carry no arguments. The constructor and
 * the argument classes are private, so callers use the companion factories and only ever see
 * NavDirections.
 */
package br.com.torlerel.checkout.premium.presentation

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import br.com.torlerel.checkout.R

class PremiumFragmentDirections private constructor() {
  private data class ActionPremiumFragmentToCongratsFragment(val originFragment: String =
      "telefoneNumber") : NavDirections {
    override val actionId: Int = R.id.action_premiumFragment_to_congratsFragment

    /**
     * The bundle is rebuilt on every read and stores originFragment under the key
     * "originFragment", which the destination must read using that same key.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("originFragment", this.originFragment)
        return result
      }
  }

  private data class ActionPremiumFragmentToMonthlyPlanFragment(val originFragment: String =
      "cannotPay") : NavDirections {
    override val actionId: Int = R.id.action_premiumFragment_to_monthlyPlanFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("originFragment", this.originFragment)
        return result
      }
  }

  companion object {
    /**
     * Calling with no argument sends "telefoneNumber", the same value as the data class default.
     */
    fun actionPremiumFragmentToCongratsFragment(originFragment: String = "telefoneNumber"):
        NavDirections = ActionPremiumFragmentToCongratsFragment(originFragment)

    fun actionPremiumFragmentToMonthlyPlanFragment(originFragment: String = "cannotPay"):
        NavDirections = ActionPremiumFragmentToMonthlyPlanFragment(originFragment)

    fun actionPremiumFragmentToBottomSheetFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_premiumFragment_to_bottomSheetFragment)

    fun actionPremiumFragmentToCannotpayFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_premiumFragment_to_cannotpayFragment)
  }
}
