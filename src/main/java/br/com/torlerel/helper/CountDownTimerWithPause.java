package br.com.torlerel.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown like {@link android.os.CountDownTimer} that can be paused: {@link #pause} keeps
 * the time left and the next {@link #start} goes on from there. A start that does not follow a
 * pause counts down the whole time again. Ticks and the finish run on the main thread.
 */
public abstract class CountDownTimerWithPause {

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private long stopTimeInFuture;
    private long millisLeft;
    private boolean paused;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                onFinish();
                return;
            }
            long tickStart = SystemClock.elapsedRealtime();
            onTick(left);
            if (!running) return;
            // Waits for the next interval, less the time onTick took, but never past the end.
            long delay = Math.min(left, countDownInterval) - (SystemClock.elapsedRealtime() - tickStart);
            handler.postDelayed(this, Math.max(0, delay));
        }
    };

    public CountDownTimerWithPause(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisLeft = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized final CountDownTimerWithPause start() {
        handler.removeCallbacks(tick);
        long duration = paused ? millisLeft : millisInFuture;
        paused = false;
        running = true;
        stopTimeInFuture = SystemClock.elapsedRealtime() + duration;
        handler.post(tick);
        return this;
    }

    /** Stops the countdown and keeps the time left for the next {@link #start}. */
    public synchronized final void pause() {
        if (!running) return;
        handler.removeCallbacks(tick);
        millisLeft = Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
        running = false;
        paused = true;
    }

    public synchronized final boolean isPaused() {
        return paused;
    }

    /** Stops the countdown for good: neither a tick nor the finish follows. */
    public synchronized final void cancel() {
        handler.removeCallbacks(tick);
        running = false;
        paused = false;
    }
}
