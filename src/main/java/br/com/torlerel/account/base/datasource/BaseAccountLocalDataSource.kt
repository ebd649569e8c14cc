/*
 * Declares local reads of the install referrer and user language, and storage of the subscription
 * flag.
 */
package br.com.torlerel.account.base.datasource

import br.com.torlerel.account.base.usecase.SaveSubscriptionRequest

interface BaseAccountLocalDataSource {
    suspend fun fetchInstallReferrer(): String
    suspend fun fetchUserLanguage(): String
    suspend fun saveSubscription(request: SaveSubscriptionRequest)
}
