/*
 * Backs the local data source with two SharedPreferences: the referrer is read from one, while
 * language and the subscription flag live in the other. A missing string key comes back as an
 * empty string, not null.
 */
package br.com.torlerel.account.base.datasource

import android.content.SharedPreferences
import br.com.torlerel.account.base.usecase.SaveSubscriptionRequest

class BaseAccountLocalDataSourceImpl(
    private val installReferrerSharedPreferences: SharedPreferences,
    private val configurationsSharedPreferences: SharedPreferences
) : BaseAccountLocalDataSource {

    override suspend fun fetchInstallReferrer(): String {
        return installReferrerSharedPreferences.getString("REFERRER_VALUE", null) ?: ""
    }

    override suspend fun fetchUserLanguage(): String {
        return configurationsSharedPreferences.getString(
            "app_language",
            null
        ) ?: ""
    }

    override suspend fun saveSubscription(request: SaveSubscriptionRequest) {
        // apply() commits to memory at once and writes to disk in the background, so later reads
        // see the value before it is persisted.
        configurationsSharedPreferences.edit().putBoolean(
            "subscription",
            request.value
        ).apply()
    }
}
