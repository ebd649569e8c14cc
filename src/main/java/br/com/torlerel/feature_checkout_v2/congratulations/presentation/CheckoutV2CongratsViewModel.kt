/*
 * State-free view model of the checkout congratulations screen, which only recolours the status
 * bar. The companion's Koin module lets screens obtain it through viewModel injection.
 */
package br.com.torlerel.feature_checkout_v2.congratulations.presentation

import android.app.Activity
import androidx.lifecycle.ViewModel
import br.com.torlerel.extensionFunctions.setStatusBarColor
import br.com.torlerel.feature_checkout_v2.R
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class CheckoutV2CongratsViewModel : ViewModel() {

    /** The congratulations screen's status bar takes the app's primary colour. */
    fun changeStatusBarColor(activity: Activity?) {
        // A null activity skips the call.
        activity?.setStatusBarColor(R.color.colorPrimary)
    }

    companion object {
        val instance = module {
            viewModel { CheckoutV2CongratsViewModel() }
        }
    }
}
