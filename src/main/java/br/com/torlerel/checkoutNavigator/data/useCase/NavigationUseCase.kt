/*
 * Use case that hands the checkout version to NavigationRepositoryImpl, which posts it only while
 * its stored alreadyPosted flag is unset.
 */
package br.com.torlerel.checkoutNavigator.data.useCase

import br.com.torlerel.checkoutNavigator.data.repository.NavigationRepositoryImpl

class NavigationUseCase(
    private var navigationRepositoryImpl: NavigationRepositoryImpl
) {

    suspend fun postCheckoutVersion(checkoutVersion: String?) {
        navigationRepositoryImpl.postPurchaseOnAccount(checkoutVersion)
    }

}
