package br.com.torlerel.insight

import android.os.Bundle
import br.com.torlerel.R
import br.com.torlerel.helper.BaseActivity

/**
 * The insights (videos, articles, quotes) on a screen of their own, for the Flutter tools list.
 * Its layout holds the same tab host the native tools screen shows, fragment.InsightFragment.
 */
class InsightActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(this, R.layout.activity_insight)
    }

    override fun onResume() {
        super.onResume()
        setIconLeft(rootView, R.drawable.back) { onBackPressed() }
    }
}
