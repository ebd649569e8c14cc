/*
 * Shows the gratitude diary screen. onCreate sets the layout, then wires the floating button to
 * open AddEditFeedActivity. It sets up a toolbar with a back icon and an info icon that opens
 * DiaryGratitudeInfoActivity. Last, it places DiaryOfGratitudeFragment in the frame container. The
 * button sits in a public companion field that all instances share.
 */
package br.com.torlerel.gratitude.view

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import br.com.torlerel.R
import br.com.torlerel.activity.AddEditFeedActivity
import br.com.torlerel.fragment.DiaryOfGratitudeFragment
import br.com.torlerel.helper.BaseActivity

import com.google.android.material.floatingactionbutton.FloatingActionButton

class DiaryOfGratitudeActivity : BaseActivity() {
    companion object {
        /**
         * Reassigned on each onCreate, so it holds the button of the most recently created
         * activity and stays null before the first one.
         */
        var fab: FloatingActionButton? = null
    }

    /**
     * lazy builds the fragment once per activity instance, on first use in loadFragment.
     */
    private val diaryOfGratitudeFragment by lazy { DiaryOfGratitudeFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the setup calls, because they look up views by id in this layout.
        setContentView(this, R.layout.activity_diary_of_gratitude)
        setupFab()
        setupToolbar()
        loadFragment()
    }

    private fun setupFab() {
        fab = findViewById(R.id.fab)
        fab?.setOnClickListener {
            Intent(this, AddEditFeedActivity::class.java)
                    .also { startActivity(it) }
        }
    }

    private fun setupToolbar() {
        setupTitle()
        setupLeftIcon()
        setupRightIcon()
    }

    private fun setupTitle() {
        val labelAppBarText = findViewById<TextView>(R.id.labelAppBarText)
        labelAppBarText.text = getString(R.string.diary_gratitude)
        labelAppBarText.typeface = fontAsapBold
    }

    private fun setupLeftIcon() {
        val leftIconArea = findViewById<LinearLayout>(R.id.leftIconArea)
        leftIconArea.setOnClickListener { onBackPressed() }

        val ivLeftIcon = findViewById<ImageView>(R.id.ivLeftIcon)
        ivLeftIcon.setImageResource(R.drawable.back)
    }

    private fun setupRightIcon() {
        val rightIconArea = findViewById<LinearLayout>(R.id.rightIconArea)
        rightIconArea.setOnClickListener { showGratitudeInfoText() }

        val ivRightIcon = findViewById<ImageView>(R.id.ivRightIcon)
        ivRightIcon.setImageResource(R.drawable.ic_info_appbar)
    }

    private fun showGratitudeInfoText() {
        startActivity(Intent(this, DiaryGratitudeInfoActivity::class.java))
    }

    private fun loadFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // replace first removes any fragment the container already holds, such as one restored
        // after recreation.
        transaction.replace(R.id.frame_diary_of_gratitude, diaryOfGratitudeFragment)
        transaction.commit()
    }

    /**
     * Back press, including from the left toolbar icon, just finishes this activity.
     */
    override fun onBackPressed() = finish()

}
