/*
 * Supplies one RelaxingEnvironmentDetailsPageFragment per sound to a ViewPager2, giving every page
 * the same premium flag and controller callback.
 */
package br.com.torlerel.feature_relaxing_environment.details.presentation

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import br.com.torlerel.feature_relaxing_environment.main.presentation.model.RelaxingEnvironmentMainSoundsUiModel

class RelaxingEnvironmentDetailsPagerAdapter(
    fragment: Fragment,
    private val sounds: List<RelaxingEnvironmentMainSoundsUiModel>,
    private val userIsPremium: Boolean,
    private val onShowOrHideControllerCallback: () -> Unit,
) : FragmentStateAdapter(fragment) {

    /**
     * One page per list entry; an empty list yields no pages.
     */
    override fun getItemCount(): Int = sounds.size

    /**
     * Builds a fresh page for the position through newInstance, so the sound and the flag land in
     * its arguments.
     */
    override fun createFragment(position: Int): RelaxingEnvironmentDetailsPageFragment =
        RelaxingEnvironmentDetailsPageFragment.newInstance(
            sounds[position],
            userIsPremium,
            onShowOrHideControllerCallback
        )
}
