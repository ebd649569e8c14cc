package br.com.torlerel.account.login.datasource

import android.content.SharedPreferences
import br.com.torlerel.account.helper.AccountConstants.SUBSCRIPTION
import br.com.torlerel.account.login.usecase.SaveSubscriptionRequest

/**
 * Keeps the subscription flag of the signed-in account in the configurations file, under the key
 * Configurations.getSubscription reads.
 */
class LoginLocalDataSource(private val configurationsSharedPreferences: SharedPreferences) {

    suspend fun saveSubscription(request: SaveSubscriptionRequest) {
        configurationsSharedPreferences.edit().putBoolean(SUBSCRIPTION, request.value).apply()
    }
}
