/*
 * Shows a full-screen, timed "preparing" screen. When the view is created, it blocks back
 * navigation and sends the survey post through the helper provider. It then steps a progress bar
 * up to 100 over about eight and a half seconds, and finally fades in a continue button and the
 * final title texts. The PostViewModel is scoped to the activity, so this screen reads the post
 * response that the activity's other screens filled. In onViewCreated, setProgressObject must run
 * before setProgressDelay, because the coroutine calls progress.report at once.
 */
package br.com.torlerel.feature_survey.presentation.preparingScreen

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_util.extensionFunction.visible
import br.com.torlerel.feature_survey.PostViewModel
import br.com.torlerel.feature_survey.R
import br.com.torlerel.feature_survey.SurveyInterfaceHelper
import br.com.torlerel.feature_survey.databinding.FragmentPreparingScreenBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.android.ext.android.inject

class PreparingScreenFragment : BaseFragment() {

    private val helper: SurveyInterfaceHelper by inject()

    /**
     * Reading helper here resolves the lazily injected instance when the fragment is constructed.
     * The provider is a plain instance, not one taken from a ViewModel store.
     */
    private val viewModelHelperProvider = PreparingScreenHelperProvider(helper)

    /**
     * The owner is the host activity, so this is the same PostViewModel instance that other
     * fragments of that activity get.
     */
    private val postViewModel: PostViewModel by sharedViewModel(
        owner = { ViewModelOwner.from(requireActivity(), requireActivity()) }
    )

    private lateinit var viewBinding: FragmentPreparingScreenBinding

    private lateinit var progress: Progress

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // On API 30 and up, the status bar is hidden through the insets controller. Older versions
        // use the legacy fullscreen window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getLifecycleActivity()?.window?.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        viewBinding = FragmentPreparingScreenBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setBackPressed()
        setProgressObject()
        verifyRemoteAndDoPost()
        setProgressDelay()
        setContinueButton()
    }

    private fun setContinueButton() {
        val activity: FragmentActivity = requireActivity()
        viewModelHelperProvider.setContinueButton(viewBinding.continueButton, activity)
    }

    private fun setBackPressed() {
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // It is created enabled, so it consumes every back press while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back navigation is disabled on this screen.
                }
            }
        )
    }

    private fun verifyRemoteAndDoPost() {
        context?.let {
            viewModelHelperProvider.verifyRemoteAndDoPost(it, postViewModel)
        }
    }

    private fun setProgressObject() {
        progress = object : Progress {
            override fun report(value: Int) {
                // The animated setProgress(int, boolean) overload exists from API 24 (N). Older
                // devices set the value without animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewBinding.progressIndicator.setProgress(value, true)
                } else {
                    viewBinding.progressIndicator.progress = value
                }
            }
        }
    }

    private fun setProgressDelay() {
        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed. It reports 5, 10, 25, 35, 45, 50, 65 and 85, each followed by a
        // 1000 ms wait, then 100 followed by 500 ms. That gives 8 × 1000 + 500 = 8500 ms before
        // onCompletedAction runs.
        lifecycleScope.launch {
            progress.report(5)
            delay(1000)
            progress.report(10)
            delay(1000)
            progress.report(25)
            delay(1000)
            progress.report(35)
            delay(1000)
            progress.report(45)
            delay(1000)
            progress.report(50)
            delay(1000)
            progress.report(65)
            delay(1000)
            progress.report(85)
            delay(1000)
            progress.report(100)
            delay(500)
            onCompletedAction()
        }
    }


    /**
     * Alpha goes from 0 to 1 over 2000 ms. Because repeatCount is 0, the animation plays once and
     * the REVERSE repeat mode never applies.
     */
    private fun fadeIn(view: View) {
        val fadeIn: Animation = AlphaAnimation(0f, 1f)
        fadeIn.duration = 2000
        fadeIn.repeatMode = Animation.REVERSE
        fadeIn.repeatCount = 0
        view.startAnimation(fadeIn)
    }

    /**
     * Each view's fade-in starts together with its change: the button becomes visible, and the
     * title and subtitle switch to their final strings.
     */
    private fun onCompletedAction() {
        fadeIn(viewBinding.continueButton)
        viewBinding.continueButton.visible()

        fadeIn(viewBinding.surveyTitle)
        viewBinding.surveyTitle.text = resources.getString(R.string.preparing_screen_title_final)
        fadeIn(viewBinding.surveySubtitle)
        viewBinding.surveySubtitle.text =
            resources.getString(R.string.preparing_screen_subtitle_final)
    }

}
