/*
 * Shows the reminders layout with the support action bar hidden; the days screen draws its own
 * toolbar instead.
 */
package br.com.torlerel.feature_reminders

import android.os.Bundle

import br.com.torlerel.app_common.base.BaseActivity

class RemindersActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reminders_main_activity)
        supportActionBar?.hide()
    }
}
