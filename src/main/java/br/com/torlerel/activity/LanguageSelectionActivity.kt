/*
 * Lets the user choose the app language from three buttons, stored as "pt", "es" or "en" under
 * "app_language" through Configurations. The choice is applied with setLanguage, and then
 * CreateAccountActivity opens in place of this screen. If inflating or wiring the layout throws,
 * no language is chosen and the flow goes straight to account creation.
 */
package br.com.torlerel.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import br.com.torlerel.R
import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.helper.Configurations

class LanguageSelectionActivity : BaseActivity() {

    private var btnPortuguese: TextView? = null
    private var btnSpanish: TextView? = null
    private var btnEnglish: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= 21) {
            // Draw the layout behind a transparent status bar
            val decorView = window.decorView
            decorView.systemUiVisibility = 1024
            window.addFlags(Int.MIN_VALUE)
            window.clearFlags(67108864)
            window.statusBarColor = Color.argb(0, 0, 0, 0)
        }
        try {
            setContentView(R.layout.activity_language_selection)
            btnPortuguese = findViewById(R.id.btnPortuguese)
            btnSpanish = findViewById(R.id.btnSpanish)
            btnEnglish = findViewById(R.id.btnEnglish)
            btnPortuguese?.setTypeface(fontAsapBold)
            btnSpanish?.setTypeface(fontAsapBold)
            btnEnglish?.setTypeface(fontAsapBold)
            setOnClick()
        } catch (e: Exception) {
            e.printStackTrace()
            goToRegisterPage()
            finish()
        }
    }

    private fun setOnClick() {
        btnPortuguese?.setOnClickListener { setLang("pt") }
        btnSpanish?.setOnClickListener { setLang("es") }
        btnEnglish?.setOnClickListener { setLang("en") }
    }

    private fun setLang(lang: String) {
        Configurations.saveStringConfiguration(this, "app_language", lang)
        // Applies the value read back from Configurations rather than the argument, so the active
        // language matches what was stored.
        setLanguage(Configurations.getStringConfiguration(this, "app_language"))
        goToRegisterPage()
    }

    /**
     * Finishing here keeps this screen off the back stack, so leaving account creation does not
     * return to the language choice.
     */
    private fun goToRegisterPage() {
        startActivity(Intent(this, CreateAccountActivity::class.java))
        finish()
    }
}
