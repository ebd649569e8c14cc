/*
 * Declares suspending writes for the install referrer, configuration key/value pairs and boolean
 * user defaults; InitialSetupLocalDataSourceImpl backs each of them with its own
 * SharedPreferences.
 */
package br.com.torlerel.account.initialSetup.datasource

import br.com.torlerel.account.initialSetup.usecase.SaveBooleanToUserDefaultRequest
import br.com.torlerel.account.initialSetup.usecase.SaveConfigurationRequest
import br.com.torlerel.account.initialSetup.usecase.SaveInstallReferrerRequest

interface InitialSetupLocalDataSource {
    suspend fun saveInstallReferrer(request: SaveInstallReferrerRequest)
    suspend fun saveConfigurations(request: SaveConfigurationRequest)
    suspend fun saveBooleanToUserDefaults(request: SaveBooleanToUserDefaultRequest)
}
