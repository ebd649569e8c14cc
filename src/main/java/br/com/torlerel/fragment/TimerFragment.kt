package br.com.torlerel.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.NavHostFragment

import br.com.torlerel.R
import br.com.torlerel.activity.MainActivity
import br.com.torlerel.helper.FragmentBase
import br.com.torlerel.helper.Screen

/**
 * The tools tab's timer page (from ToolsFragment and MainActivity.openTimerFragment): the timer's
 * own screens, TimerInitialScreen and NewEditTimerScreen, in the navigation host TimerActivity
 * shows too. Back first returns within those screens.
 */
class TimerFragment : FragmentBase<MainActivity>() {

    override fun getCode(): Screen = Screen.TIMER

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.timer_host, container, false)

    override fun onBack(): Boolean {
        val navController = (childFragmentManager.findFragmentById(R.id.timerNavHostFragment) as? NavHostFragment)
            ?.navController ?: return false
        // On the list, the first screen, Back is the tab's to handle.
        return navController.previousBackStackEntry != null && navController.popBackStack()
    }
}
