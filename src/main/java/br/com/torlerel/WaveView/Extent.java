package br.com.torlerel.WaveView;

/**
 * A point of the breath: the phase and how far into it (0 to 1).
 */
public class Extent {
    public Timer.Phase phase;
    public float fraction;

    public Extent(Timer.Phase phase, float fraction) {
        this.phase = phase;
        this.fraction = fraction;
    }
}
