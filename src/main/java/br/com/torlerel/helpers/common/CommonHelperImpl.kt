package br.com.torlerel.helpers.common

import androidx.fragment.app.FragmentActivity
import br.com.torlerel.app_common.presentation.bottomSheet.CommonInterfaceHelper
import br.com.torlerel.checkoutNavigator.CheckoutNavigator

/**
 * [CommonHelperImpl] implements functionalities that are responsible for navigating to Common Module
 */
class CommonHelperImpl : CommonInterfaceHelper {

    /**
     * Method responsible for navigating to Checkout
     */
    override val goToCheckout: (FragmentActivity) -> Unit = {
        CheckoutNavigator.navigateToFeature(it)
    }
}
