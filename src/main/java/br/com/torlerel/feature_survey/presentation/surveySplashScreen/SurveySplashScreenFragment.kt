/*
 * Shows the survey splash screen while the survey loads through the shared view model. It hides
 * the status bar when the layout is inflated and fades in the splash text. After a 9-second delay
 * it restores the status bar and navigates to the interest area screen. Once the fragment is
 * resumed, a tap cancels that pending task and navigates at once. The main-looper handler is the
 * state shared by the delayed task and the touch listener.
 */
package br.com.torlerel.feature_survey.presentation.surveySplashScreen

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.feature_survey.R
import br.com.torlerel.feature_survey.presentation.SurveyViewModel
import kotlinx.coroutines.GlobalScope
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SurveySplashScreenFragment : BaseFragment() {

    /**
     * Obtained through Koin's sharedViewModel, so it is scoped to the host activity and the survey
     * fetched here stays available to later survey fragments.
     */
    private val viewModel: SurveyViewModel by sharedViewModel()

    /**
     * Holds the delayed navigation task so the touch listener can cancel it with
     * removeCallbacksAndMessages(null).
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun fadeIn(view: View) {
        val animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 2500
        // With repeatCount 0 the reverse mode never applies, so the text goes from transparent to
        // opaque once, over 2500 ms.
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = 0
        view.startAnimation(animation)
    }

    private fun navigateToSurvey() {
        // run is the standard scope function with GlobalScope as receiver, so navigate runs
        // synchronously on the calling thread and no coroutine is started.
        GlobalScope.run {
            findNavController().navigate(R.id.action_surveySplashScreenFragment_to_interestAreaFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate rather than onCreateView, so the fetch starts once per fragment
        // instance and is not repeated when the view is recreated.
        viewModel.fetchSurvey()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Hide the status bar while the splash screen is shown
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The safe-call chain does nothing if any link is null; below API 30 the fullscreen
            // window flag is used instead.
            lifecycleActivity?.window?.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        return inflater.inflate(R.layout.fragment_survey_splash_screen, container, false)
    }

    override fun onResume() {
        super.onResume()
        // A tap skips the delayed navigation and goes to the survey at once
        view?.setOnTouchListener { currentView: View?, motionEvent: MotionEvent? ->
            handler.removeCallbacksAndMessages(null)
            if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                navigateToSurvey()
            }

            // Any event cancels the delayed task, but only ACTION_DOWN navigates. The view's own
            // onTouchEvent result is returned so normal handling continues, and true is returned
            // when the view is null.
            currentView?.onTouchEvent(motionEvent) ?: true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val splashText = view.findViewById<TextView>(R.id.splashText)

        fadeIn(splashText)

        // Restore the status bar and move on to the survey after the splash delay
        handler.postDelayed({
            // Runs 9000 ms after the view is created, so the text is fully visible at 2500 ms and
            // stays on screen 6500 ms longer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                lifecycleActivity?.window?.insetsController?.show(WindowInsets.Type.statusBars())
            } else {
                lifecycleActivity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            navigateToSurvey()
        }, 9000L)
    }
}
