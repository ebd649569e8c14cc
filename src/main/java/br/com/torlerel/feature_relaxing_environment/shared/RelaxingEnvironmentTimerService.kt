/*
 * Unbound service that runs its own one-second countdown for the duration in the start intent.
 * When the countdown finishes, it invokes the shared stop callback, pauses the shared player and
 * stops itself.
 */
package br.com.torlerel.feature_relaxing_environment.shared

import android.app.Service
import android.content.Intent
import android.os.CountDownTimer
import android.os.IBinder
import android.util.Log

class RelaxingEnvironmentTimerService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, which START_STICKY restarts can deliver, yields null, so no timer starts.
        // A missing extra defaults to 0, which makes CountDownTimer call onFinish at once.
        val countdownTimeInMillis = intent?.getLongExtra(REMAINING_TIME_KEY, 0L)

        countdownTimeInMillis?.let {
            // Each start command creates a separate timer that is not kept in any field.
            object : CountDownTimer(it, COUNTDOWN_INTERVAL) {
                override fun onTick(millisUntilFinished: Long) {
                    Log.d(
                        RelaxingEnvironmentTimerService::class.java.name,
                        millisUntilFinished.toString()
                    )
                }

                override fun onFinish() {
                    // Both of RelaxingEnvironmentHelper's lateinit members must be assigned by
                    // now, or this throws.
                    RelaxingEnvironmentHelper.onStopPlayerCallback.invoke()
                    RelaxingEnvironmentHelper.player.pause()
                    stopSelf()
                }
            }.start()
        }

        return START_STICKY
    }

    companion object {
        const val REMAINING_TIME_KEY = "remainingTimeKey"
        private const val COUNTDOWN_INTERVAL = 1000L
    }
}
