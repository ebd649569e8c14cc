/*
 * Supplies the navigation action from the details screen to the timer screen; the private
 * constructor leaves only the companion factory.
 */
package br.com.torlerel.feature_relaxing_environment.details.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import br.com.torlerel.feature_relaxing_environment.R

class RelaxingEnvironmentDetailsFragmentDirections private constructor() {
  companion object {
    fun toRelaxingEnvironmentTimerFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.toRelaxingEnvironmentTimerFragment)
  }
}
