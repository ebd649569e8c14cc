/*
 * Holds the single required navigation argument info and converts it to and from a Bundle or a
 * SavedStateHandle, always under the key "info".
 */
package br.com.torlerel.feature_relaxing_environment.info.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RelaxingEnvironmentInfoFragmentArgs(
  val info: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    // The key written here must match the one read by fromBundle and fromSavedStateHandle for a
    // round trip to work.
    val result = Bundle()
    result.putString("info", this.info)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("info", this.info)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RelaxingEnvironmentInfoFragmentArgs {
      bundle.setClassLoader(RelaxingEnvironmentInfoFragmentArgs::class.java.classLoader)
      // Throws IllegalArgumentException when the key is absent or maps to null, so every instance
      // built here carries a non-null info.
      val __info : String?
      if (bundle.containsKey("info")) {
        __info = bundle.getString("info")
        if (__info == null) {
          throw IllegalArgumentException("Argument \"info\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"info\" is missing and does not have an android:defaultValue")
      }
      return RelaxingEnvironmentInfoFragmentArgs(__info)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RelaxingEnvironmentInfoFragmentArgs {
      // Follows the same rules as fromBundle: a missing key or a null value throws
      // IllegalArgumentException instead of producing an instance.
      val __info : String?
      if (savedStateHandle.contains("info")) {
        __info = savedStateHandle["info"]
        if (__info == null) {
          throw IllegalArgumentException("Argument \"info\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"info\" is missing and does not have an android:defaultValue")
      }
      return RelaxingEnvironmentInfoFragmentArgs(__info)
    }
  }
}
