/*
 * Hosts the testimonials feature by setting the activity_testimonials layout when the activity is
 * created.
 */
package br.com.torlerel.feature_testimonials

import android.os.Bundle
import br.com.torlerel.R
import br.com.torlerel.app_common.base.BaseActivity

class TestimonialsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_testimonials)
    }
}
