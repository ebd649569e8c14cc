/*
 * Persists initial-setup values into three separate SharedPreferences instances supplied by the
 * caller, one for each kind of data. Each method opens an editor, writes one entry and commits
 * with apply(), which updates memory at once and writes to disk in the background without
 * reporting failure. The methods are declared suspend but never suspend, so they return as soon as
 * apply() is queued.
 */
package br.com.torlerel.account.initialSetup.datasource

import android.content.SharedPreferences
import br.com.torlerel.account.helper.AccountConstants.INSTALL_REFERRER_KEY
import br.com.torlerel.account.initialSetup.usecase.SaveBooleanToUserDefaultRequest
import br.com.torlerel.account.initialSetup.usecase.SaveConfigurationRequest
import br.com.torlerel.account.initialSetup.usecase.SaveInstallReferrerRequest

class InitialSetupLocalDataSourceImpl(private val installReferrerSharedPreferences: SharedPreferences,
                                      private val configurationsSharedPreferences: SharedPreferences,
                                      private val userDefaultSharedPreferences: SharedPreferences): InitialSetupLocalDataSource {
    override suspend fun saveInstallReferrer(request: SaveInstallReferrerRequest) {
        // The key is fixed, so each call replaces the referrer stored by the previous one.
        installReferrerSharedPreferences.edit().putString(INSTALL_REFERRER_KEY, request.installReferrer).apply()
    }

    override suspend fun saveConfigurations(request: SaveConfigurationRequest) {
        // The key comes from the request, so saving the same key twice keeps only the later value.
        configurationsSharedPreferences.edit().putString(request.key, request.value).apply()
    }

    override suspend fun saveBooleanToUserDefaults(request: SaveBooleanToUserDefaultRequest) {
        userDefaultSharedPreferences.edit().putBoolean(request.key, request.value).apply()
    }
}
