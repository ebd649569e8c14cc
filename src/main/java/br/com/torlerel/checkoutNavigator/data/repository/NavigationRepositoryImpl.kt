package br.com.torlerel.checkoutNavigator.data.repository

import android.content.SharedPreferences
import br.com.torlerel.checkoutNavigator.data.dataSource.remote.NavigationRemoteDataSourceApiImpl
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NavigationRepositoryImpl: KoinComponent {
    private val navigationRemoteDataSourceApiImpl: NavigationRemoteDataSourceApiImpl by inject()
    val sharedPreferences: SharedPreferences by inject()

    suspend fun postPurchaseOnAccount(checkoutVersion: String?) {
        // The flag is set before posting so the version is sent only once; it is cleared again on failure.
        if (!sharedPreferences.getBoolean("alreadyPosted", false)) {
            // apply() writes to disk later, but the in-memory value changes at once, so a second
            // call sees the flag.
            sharedPreferences.edit().putBoolean("alreadyPosted", true).apply()
            try {
                navigationRemoteDataSourceApiImpl.postAccountEdit(checkoutVersion)
            } catch (e: Exception) {
                // Removing the key makes getBoolean fall back to false, so the next call posts
                // again.
                sharedPreferences.edit().remove("alreadyPosted").apply()
            }
        }
    }

}
