/*
 * Runs Android's CountDownTimer with one-second ticks. Each tick stores the remaining milliseconds
 * and sends an HH:MM:SS string to the first callback. The second callback runs when the time is
 * up.
 */
package br.com.torlerel.feature_relaxing_environment.shared

import android.os.CountDownTimer
import java.util.Locale
import java.util.concurrent.TimeUnit

class RelaxingEnvironmentCountdownTimer(
    millisInFuture: Long,
    private val onGetTimeCallback: (String) -> Unit,
    private val onFinishCallback: () -> Unit,
) : CountDownTimer(millisInFuture, COUNTDOWN_INTERVAL) {

    /**
     * Holds the last value passed to onTick and stays 0 until the first tick arrives.
     */
    var remainingMillis: Long = 0L
        private set

    override fun onTick(millisUntilFinished: Long) {
        remainingMillis = millisUntilFinished
        val formattedTimer = String.format(
            Locale.getDefault(),
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24,
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
        )
        onGetTimeCallback(formattedTimer)
    }

    override fun onFinish() {
        onFinishCallback()
    }

    companion object {
        private const val COUNTDOWN_INTERVAL = 1000L
    }
}
