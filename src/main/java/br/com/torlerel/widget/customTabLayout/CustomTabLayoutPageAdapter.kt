package br.com.torlerel.widget.customTabLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of a CustomTabLayout's pager: each item's fragment is a page and its title the tab text.
 * Only the current page's fragment is resumed.
 */
class CustomTabLayoutPageAdapter(
    private val pages: List<CustomTabLayoutItem>,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment = pages[position].content

    override fun getPageTitle(position: Int): CharSequence = pages[position].title
}
