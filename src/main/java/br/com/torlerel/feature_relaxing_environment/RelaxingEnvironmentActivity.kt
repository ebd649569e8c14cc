/*
 * Hosts the relaxing-environment screen: it inflates the activity layout, then clears the
 * translucent-status window flag and makes the status bar transparent.
 */
package br.com.torlerel.feature_relaxing_environment

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
import br.com.torlerel.app_common.base.BaseActivity
import br.com.torlerel.feature_relaxing_environment.shared.RelaxingEnvironmentInterfaceHelper
import org.koin.android.ext.android.inject

class RelaxingEnvironmentActivity : BaseActivity() {

    val helper: RelaxingEnvironmentInterfaceHelper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_relaxing_environment)

        // The translucent-status flag must be cleared for the status bar color set below to take
        // effect.
        setWindowFlag(FLAG_TRANSLUCENT_STATUS, false)

        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Sets (on) or clears (off) the given flag bits in the window's layout params; writing the
     * params back makes the window apply them.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val window: Window = window
        val layoutParams = window.attributes
        if (on) {
            layoutParams.flags = layoutParams.flags or bits
        } else {
            layoutParams.flags = layoutParams.flags and bits.inv()
        }
        window.attributes = layoutParams
    }
}
