/*
 * Hosts the account flow by putting the welcome screen into the content container on creation.
 * Before resources load, it overrides the configuration so the locale comes from the stored
 * "app_language" value or, failing that, the device default language.
 */
package br.com.torlerel.account

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import br.com.torlerel.R
import br.com.torlerel.account.welcome.view.WelcomeFragment
import br.com.torlerel.helper.Configurations
import java.util.Locale

class AccountActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
        gotoWelcomeFragment()
    }

    private fun gotoWelcomeFragment() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content, WelcomeFragment())
        }.commit()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // A new Configuration is passed so it goes through the override below, which sets the
        // locale before onCreate inflates the layout.
        applyOverrideConfiguration(Configuration())
    }


    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        super.applyOverrideConfiguration(setLocale(overrideConfiguration))
    }


    private fun setLocale(configuration: Configuration?): Configuration? =
        configuration?.let {
            // On API 24 and later, a configuration that already lists locales is returned
            // unchanged; otherwise the user language is set on it.
            if (Build.VERSION.SDK_INT >= 24 && !configuration.locales.isEmpty) return configuration
            configuration.setLocale(Locale(getUserLanguage()))
            configuration
        }

    private fun getUserLanguage(): String {
        val locale = Locale.getDefault()
        val defaultLanguage = locale.language
        // A non-null stored value wins, e.g. "pt" on an "en" device gives "pt"; null falls back to
        // Locale.getDefault().language.
        return Configurations.getStringConfiguration(
            this,
            "app_language"
        )?.let { configurationLanguage ->
            configurationLanguage
        } ?: kotlin.run {
            defaultLanguage
        }
    }
}
