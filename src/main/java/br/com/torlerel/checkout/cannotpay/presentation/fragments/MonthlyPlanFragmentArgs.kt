/*
 * Does the same round trip as the congrats arguments, but for the monthly plan screen, whose
 * originFragment defaults to "cannotPay". toBundle and toSavedStateHandle always write the key.
 * fromBundle and fromSavedStateHandle read it back, throw on a stored null, and use the default
 * only when the key is missing.
 */
package br.com.torlerel.checkout.cannotpay.presentation.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MonthlyPlanFragmentArgs(
    val originFragment: String = "cannotPay"
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("originFragment", this.originFragment)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("originFragment", this.originFragment)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MonthlyPlanFragmentArgs {
            // Done first, so any unparcelling that the reads below trigger uses this class's
            // loader.
            bundle.setClassLoader(MonthlyPlanFragmentArgs::class.java.classLoader)
            val __originFragment : String?
            if (bundle.containsKey("originFragment")) {
                __originFragment = bundle.getString("originFragment")
                if (__originFragment == null) {
                    throw IllegalArgumentException("Argument \"originFragment\" is marked as non-null but was passed a null value.")
                }
            } else {
                __originFragment = "cannotPay"
            }
            return MonthlyPlanFragmentArgs(__originFragment)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MonthlyPlanFragmentArgs {
            val __originFragment : String?
            if (savedStateHandle.contains("originFragment")) {
                // contains is true for a key that was stored with a null value, so that case
                // reaches the null check below.
                __originFragment = savedStateHandle["originFragment"]
                if (__originFragment == null) {
                    throw IllegalArgumentException("Argument \"originFragment\" is marked as non-null but was passed a null value")
                }
            } else {
                // For example, a new SavedStateHandle with no entries gives
                // MonthlyPlanFragmentArgs("cannotPay").
                __originFragment = "cannotPay"
            }
            return MonthlyPlanFragmentArgs(__originFragment)
        }
    }
}
