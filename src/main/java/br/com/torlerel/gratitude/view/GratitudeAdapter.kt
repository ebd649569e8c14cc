/*
 * Supplies the info pager's two pages: position 0 gets the description fragment, and any other
 * position gets the remember fragment.
 */
package br.com.torlerel.gratitude.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

private const val GRATITUDE_DESCRIPTION_POSITION = 0

class GratitudeAdapter(
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int = 2

    /**
     * Each fragment is created once per adapter, on its first request, and the same instance is
     * returned on later createFragment calls.
     */
    private val descriptionFragment by lazy { GratitudeDescriptionFragment.newInstance() }
    private val rememberFragment by lazy { DailyGratitudeRememberFragment.newInstance() }

    override fun createFragment(position: Int): Fragment {
        return if (position == GRATITUDE_DESCRIPTION_POSITION) descriptionFragment else rememberFragment
    }
}
