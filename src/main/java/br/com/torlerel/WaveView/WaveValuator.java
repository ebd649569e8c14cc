package br.com.torlerel.WaveView;

/**
 * How full the lungs are at a given time of the Timer's cycle, from 0 (empty) to 1 (full): rising
 * smoothly while breathing in, full while holding in, falling while breathing out, empty while
 * holding out.
 */
class WaveValuator {

    private final Timer timer;

    WaveValuator(Timer timer) {
        this.timer = timer;
    }

    /** Fills the extent with the phase at the given time and how far into it the time is. */
    void getExtent(long time, Extent extent) {
        extent.phase = timer.getPhase(time);
        extent.fraction = timer.getFractionWithinPhase(time);
    }

    double getValue(long time) {
        Timer.Phase phase = timer.getPhase(time);
        double fraction = timer.getFractionWithinPhase(time);
        switch (phase) {
            case IN:
                return ease(fraction);
            case IN_HOLD:
                return 1d;
            case OUT:
                return 1d - ease(fraction);
            default:
                return 0d;
        }
    }

    /** Slow at both ends, fastest in the middle, as a breath is. */
    private static double ease(double fraction) {
        return (1 - Math.cos(Math.PI * fraction)) / 2;
    }
}
