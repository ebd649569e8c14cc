/*
 * Supplies the checkout navigation invoked from the bottom sheet's subscribe actions.
 */
package br.com.torlerel.app_common.presentation.bottomSheet

import androidx.fragment.app.FragmentActivity

interface CommonInterfaceHelper {
    val goToCheckout: (activity: FragmentActivity) -> Unit
}
