/*
 * Supplies the single navigation action from the bottom sheet to the premium fragment as
 * NavDirections without arguments; the private constructor leaves only the companion factory
 * usable.
 */
package br.com.torlerel.checkout.premium.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import br.com.torlerel.checkout.R

class BottomSheetFragmentDirections private constructor() {
  companion object {
    fun actionBottomSheetFragmentToPremiumFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_bottomSheetFragment_to_premiumFragment)
  }
}
