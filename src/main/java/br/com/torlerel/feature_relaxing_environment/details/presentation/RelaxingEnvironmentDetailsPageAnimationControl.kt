/*
 * Drives an endless back-and-forth horizontal scroll of a background view. startAnimation starts
 * an animator and adds it to a list held by this object, and pauseAnimation and resumeAnimation
 * act on every animator in that list.
 */
package br.com.torlerel.feature_relaxing_environment.details.presentation

import android.animation.ObjectAnimator
import android.widget.HorizontalScrollView
import java.util.ArrayList

object RelaxingEnvironmentDetailsPageAnimationControl {

    private var objectAnimators: ArrayList<ObjectAnimator?> = ArrayList()

    fun startAnimation(backgroundContainer: HorizontalScrollView) {
        objectAnimators.add(createObjectAnimator(backgroundContainer))
    }

    private fun createObjectAnimator(backgroundContainer: HorizontalScrollView): ObjectAnimator {
        // Scrolls from 0 to the view's width as measured now, taking 20 s per pass and reversing
        // forever.
        val objectAnimator = ObjectAnimator.ofInt(
            backgroundContainer,
            "scrollX",
            0,
            backgroundContainer.width
        )
        objectAnimator?.apply {
            duration = 20000L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            start()
        }
        return objectAnimator
    }


    fun resumeAnimation() {
        objectAnimators.forEach { it?.resume() }
    }

    fun pauseAnimation() {
        objectAnimators.forEach { it?.pause() }
    }

}
