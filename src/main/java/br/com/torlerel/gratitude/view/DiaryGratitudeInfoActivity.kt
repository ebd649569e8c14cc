/*
 * Shows a gratitude info screen: a two-page ViewPager2 that only the two buttons can switch, and a
 * toolbar whose right icon expands or collapses a CustomAppBarLayout. The view fields are lazy
 * findViewById lookups, so onCreate must call setContentView before any setup step touches them.
 * Each button click moves the pager one page and restyles both buttons so the clicked one looks
 * selected. Going back, by the system or the toolbar's left icon, opens DiaryGratitudeActivity and
 * finishes this screen.
 */
package br.com.torlerel.gratitude.view

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2

import br.com.torlerel.R
import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.util.CustomAppBarLayout

import com.google.android.material.button.MaterialButton

class DiaryGratitudeInfoActivity: BaseActivity() {
    private val rightIconContainer: LinearLayout by lazy { findViewById(R.id.llRightIcon) }
    private val rightIcon: ImageView by lazy { findViewById(R.id.ivRightIcon) }
    private val leftIconContainer: LinearLayout by lazy { findViewById(R.id.llLeftIcon) }
    private val leftIcon: ImageView by lazy { findViewById(R.id.ivLeftIcon) }
    private val toolbarTitle: TextView by lazy { findViewById(R.id.tvTitle) }

    private val diaryGratitudeViewPager: ViewPager2 by lazy { findViewById(R.id.diaryGratitudeViewPager) }
    private val diaryGratitudeCustomAppBarLayout: CustomAppBarLayout by lazy { findViewById(R.id.diaryGratitudeCustomAppBarLayout) }
    private val diaryGratitudeNestedScrollView: NestedScrollView by lazy { findViewById(R.id.diaryGratitudeNestedScrollView) }

    private val diaryGratitudeDescriptionButton: MaterialButton by lazy { findViewById(R.id.diaryGratitudeDescriptionButton) }
    private val diaryGratitudeReminderButton: MaterialButton by lazy { findViewById(R.id.diaryGratitudeReminderButton) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_diary_gratitude_info)
        setupToolbar()
        setupViewPager()
        // Page 0 is the description page, so its button gets the selected white background at
        // start; only the background is set here, and its text and icon colors stay as the layout
        // defines them.
        diaryGratitudeDescriptionButton.backgroundTintList =
            ColorStateList.valueOf(resources.getColor(R.color.white))
    }

    private fun setupToolbar() {
        toolbarTitle.text = getString(R.string.diary_gratitude)
        toolbarTitle.typeface = getFontAsapBold()

        leftIcon.setImageResource(R.drawable.back)

        leftIconContainer.setOnClickListener {
            onBackPressed()
        }

        rightIcon.setImageResource(R.drawable.ic_collapse)

        rightIconContainer.setOnClickListener {
            // If the bar is in neither state, nothing toggles, but the scroll view is still reset
            // to the top.
            if (isMenuCollapsed()) {
                expandMenu()
            } else if (isMenuExpanded()) {
                collapseMenu()
            }
            diaryGratitudeNestedScrollView.scrollTo(0, 0)
        }

        diaryGratitudeDescriptionButton.setOnClickListener {
            openGratitudeDescription()
        }

        diaryGratitudeReminderButton.setOnClickListener {
            openGratitudeReminder()
        }
    }

    /**
     * Default back handling runs first, then DiaryGratitudeActivity is started and this activity
     * finished, so leaving always lands there.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, DiaryGratitudeActivity::class.java))
        finish()
    }

    private fun isMenuCollapsed(): Boolean {
        return diaryGratitudeCustomAppBarLayout.getState() == CustomAppBarLayout.State.COLLAPSED
    }

    private fun isMenuExpanded(): Boolean {
        return diaryGratitudeCustomAppBarLayout.getState() == CustomAppBarLayout.State.EXPANDED
    }

    private fun setupViewPager() {
        diaryGratitudeViewPager.adapter = GratitudeAdapter(this)
        // Swiping is off, so pages change only through the buttons, which keeps the highlighted
        // button matching the shown page.
        diaryGratitudeViewPager.isUserInputEnabled = false
        diaryGratitudeViewPager.setCurrentItem(0)
    }

    /**
     * Expanding shows the collapse icon and turns nested scrolling back on, undoing collapseMenu.
     */
    private fun expandMenu() {
        diaryGratitudeCustomAppBarLayout.setExpanded(true, true)
        rightIcon.setImageResource(R.drawable.ic_collapse)
        diaryGratitudeNestedScrollView.isNestedScrollingEnabled = true
    }

    private fun collapseMenu() {
        diaryGratitudeCustomAppBarLayout.setExpanded(false, true)
        rightIcon.setImageResource(R.drawable.ic_expand)
        // With nested scrolling off, the scroll view no longer passes its scrolls to a nested
        // scrolling parent while the bar is collapsed.
        diaryGratitudeNestedScrollView.isNestedScrollingEnabled = false
    }

    private fun openGratitudeDescription() {
        // ViewPager2 clamps the target to the valid range, so from page 1 this goes to 0, and from
        // page 0 the target of -1 stays at 0.
        diaryGratitudeViewPager.setCurrentItem(diaryGratitudeViewPager.currentItem - 1)
        val selectedButton = diaryGratitudeDescriptionButton
        val anotherButton = diaryGratitudeReminderButton
        updateButtonColor(selectedButton, anotherButton)
    }

    private fun openGratitudeReminder() {
        // From page 0 this goes to 1; from page 1 the target of 2 is clamped to the last page, 1.
        diaryGratitudeViewPager.setCurrentItem(diaryGratitudeViewPager.currentItem + 1)
        val selectedButton = diaryGratitudeReminderButton
        val anotherButton = diaryGratitudeDescriptionButton
        updateButtonColor(selectedButton, anotherButton)
    }

    /**
     * The clicked button gets a white background with text_gray_2 text and icon; the other button
     * gets white text and icon on the transparent_material_button_filled background.
     */
    private fun updateButtonColor(
        clickedButton: MaterialButton,
        anotherFirstButton: MaterialButton
    ) {
        clickedButton.iconTint = ColorStateList.valueOf(resources.getColor(R.color.text_gray_2))
        clickedButton.setTextColor(resources.getColor(R.color.text_gray_2))
        clickedButton.backgroundTintList =
            ColorStateList.valueOf(resources.getColor(R.color.white))

        anotherFirstButton.iconTint = ColorStateList.valueOf(resources.getColor(R.color.white))
        anotherFirstButton.setTextColor(resources.getColor(R.color.white))
        anotherFirstButton.backgroundTintList =
            ColorStateList.valueOf(resources.getColor(R.color.transparent_material_button_filled))
    }
}
