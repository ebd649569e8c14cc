package br.com.torlerel.app_common.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import br.com.torlerel.helper.Util

/**
 * Base of the feature modules' activities.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * True when the device has a connected network.
     */
    fun isOnline(context: Context): Boolean = Util.isOnline(context)
}
