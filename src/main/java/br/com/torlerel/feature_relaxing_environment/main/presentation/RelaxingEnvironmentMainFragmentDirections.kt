/*
 * Builds the navigation action that takes the main relaxing-environment screen to the details
 * screen. It packs the sound list, the selected index and the premium flag into the argument
 * Bundle that the destination reads. Callers use the companion factory, which returns the private
 * data class typed only as NavDirections.
 */
package br.com.torlerel.feature_relaxing_environment.main.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.torlerel.feature_relaxing_environment.R
import br.com.torlerel.feature_relaxing_environment.main.presentation.model.RelaxingEnvironmentMainSoundsUiModel

public class RelaxingEnvironmentMainFragmentDirections private constructor() {
  private data class ToRelaxingEnvironmentDetailsFragment(
    public val details: Array<RelaxingEnvironmentMainSoundsUiModel>,
    public val position: Int,
    public val userIsPremium: Boolean,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.toRelaxingEnvironmentDetailsFragment

    /**
     * A new Bundle is built on every read. The array is stored with putParcelableArray, so each
     * element type must be Parcelable for this to compile.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putParcelableArray("details", this.details)
        result.putInt("position", this.position)
        result.putBoolean("userIsPremium", this.userIsPremium)
        return result
      }
  }

  public companion object {
    public fun toRelaxingEnvironmentDetailsFragment(
      details: Array<RelaxingEnvironmentMainSoundsUiModel>,
      position: Int,
      userIsPremium: Boolean,
    ): NavDirections = ToRelaxingEnvironmentDetailsFragment(details, position, userIsPremium)
  }
}
