/*
 * Hosts the checkout screen by setting activity_checkout_main as its layout after the base
 * activity's setup.
 */
package br.com.torlerel.checkout

import android.os.Bundle
import br.com.torlerel.app_common.base.BaseActivity

class CheckoutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout_main)
    }

}
