package br.com.torlerel.WaveView;

import android.content.Context;

/**
 * The phase lengths, in milliseconds, of the breathing patterns the breathing player offers.
 */
class Settings {

    long inMillis;
    long inHoldMillis;
    long outMillis;
    long outHoldMillis;

    /** "4:4:4:4": in 4 s, hold 4 s, out 4 s, hold 4 s. */
    void readPattern1Settings(Context context) {
        set(4000, 4000, 4000, 4000);
    }

    /** "4:7:8": in 4 s, hold 7 s, out 8 s. */
    void readPattern2Settings(Context context) {
        set(4000, 7000, 8000, 0);
    }

    /** Any other pattern: in 5 s, out 5 s, no holds. */
    void readPattern3Settings(Context context) {
        set(5000, 0, 5000, 0);
    }

    private void set(long in, long inHold, long out, long outHold) {
        inMillis = in;
        inHoldMillis = inHold;
        outMillis = out;
        outHoldMillis = outHold;
    }
}
