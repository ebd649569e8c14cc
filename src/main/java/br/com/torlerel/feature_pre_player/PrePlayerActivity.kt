/*
 * Shows the pre-player screen by inflating its layout once the base activity has finished its own
 * creation steps.
 */
package br.com.torlerel.feature_pre_player

import android.os.Bundle
import br.com.torlerel.app_common.base.BaseActivity

class PrePlayerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_player)
    }

}
