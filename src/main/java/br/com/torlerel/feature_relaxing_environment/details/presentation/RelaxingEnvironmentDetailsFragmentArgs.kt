/*
 * Carries the details screen's navigation arguments: a sound array, a selected position and a
 * premium flag. toBundle and toSavedStateHandle write them under the keys details, position and
 * userIsPremium, and fromBundle and fromSavedStateHandle read those same keys back, so the key
 * strings must match across all four methods. Both readers throw IllegalArgumentException when any
 * key is missing or a required value is null.
 */
package br.com.torlerel.feature_relaxing_environment.details.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import br.com.torlerel.feature_relaxing_environment.main.presentation.model.RelaxingEnvironmentMainSoundsUiModel

data class RelaxingEnvironmentDetailsFragmentArgs(
  val details: Array<RelaxingEnvironmentMainSoundsUiModel>,
  val position: Int,
  val userIsPremium: Boolean
) : NavArgs {
  /**
   * Stores the array with putParcelableArray, so each element must be Parcelable for fromBundle to
   * read it back.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelableArray("details", this.details)
    result.putInt("position", this.position)
    result.putBoolean("userIsPremium", this.userIsPremium)
    return result
  }

  /**
   * Puts the same three values into a new SavedStateHandle, which fromSavedStateHandle expects
   * under identical keys.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("details", this.details)
    result.set("position", this.position)
    result.set("userIsPremium", this.userIsPremium)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RelaxingEnvironmentDetailsFragmentArgs {
      // Sets the class loader first so the parcelable elements can be unparcelled as this module's
      // model class.
      bundle.classLoader = RelaxingEnvironmentDetailsFragmentArgs::class.java.classLoader
      val __details : Array<RelaxingEnvironmentMainSoundsUiModel>?
      if (bundle.containsKey("details")) {
        val details = bundle.getParcelableArray("details")
        __details = if (details != null) {
          // getParcelableArray returns Array<Parcelable>, so each element is cast to the model
          // type and copied into a new typed array; an element of another type throws
          // ClassCastException.
          details.map { it as RelaxingEnvironmentMainSoundsUiModel }.toTypedArray()
        } else {
          null
        }
        if (__details == null) {
          throw IllegalArgumentException("Argument \"details\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"details\" is missing and does not have an android:defaultValue")
      }
      val __position : Int
      if (bundle.containsKey("position")) {
        // getInt is only called once the key is confirmed present, since a missing key would
        // otherwise read silently as 0.
        __position = bundle.getInt("position")
      } else {
        throw IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue")
      }
      val __userIsPremium : Boolean
      if (bundle.containsKey("userIsPremium")) {
        __userIsPremium = bundle.getBoolean("userIsPremium")
      } else {
        throw IllegalArgumentException("Required argument \"userIsPremium\" is missing and does not have an android:defaultValue")
      }
      return RelaxingEnvironmentDetailsFragmentArgs(__details, __position, __userIsPremium)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        RelaxingEnvironmentDetailsFragmentArgs {
      val __details : Array<RelaxingEnvironmentMainSoundsUiModel>?
      if (savedStateHandle.contains("details")) {
        // Reads the array as Parcelable elements and casts each one, as fromBundle does.
        val details = savedStateHandle.get<Array<Parcelable>?>("details")
        __details = if (details != null) {
          details.map { it as RelaxingEnvironmentMainSoundsUiModel }.toTypedArray()
        } else {
          null
        }
        if (__details == null) {
          throw IllegalArgumentException("Argument \"details\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"details\" is missing and does not have an android:defaultValue")
      }
      val __position : Int?
      if (savedStateHandle.contains("position")) {
        // Unlike Bundle, a SavedStateHandle can hold null under a present key, so presence and
        // non-null are checked separately.
        __position = savedStateHandle["position"]
        if (__position == null) {
          throw IllegalArgumentException("Argument \"position\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue")
      }
      val __userIsPremium : Boolean?
      if (savedStateHandle.contains("userIsPremium")) {
        __userIsPremium = savedStateHandle["userIsPremium"]
        if (__userIsPremium == null) {
          throw IllegalArgumentException("Argument \"userIsPremium\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"userIsPremium\" is missing and does not have an android:defaultValue")
      }
      return RelaxingEnvironmentDetailsFragmentArgs(__details, __position, __userIsPremium)
    }
  }
}
