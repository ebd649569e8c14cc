package br.com.torlerel.timer

import android.os.Bundle

import br.com.torlerel.R
import br.com.torlerel.app_common.base.BaseActivity

/**
 * The timer tool that ShowToolNamed("timer") opens through TimerScreenNavigationFactory: a
 * navigation host for the saved timers (TimerInitialScreen) and the new/edit timer screen
 * (NewEditTimerScreen). Back returns from the new/edit screen to the list, then closes.
 */
class TimerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.timer_host)
    }
}
