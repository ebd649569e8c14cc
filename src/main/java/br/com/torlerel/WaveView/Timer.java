package br.com.torlerel.WaveView;

/**
 * The clock of a breathing cycle: breathe in, hold, breathe out, hold, over and over, each phase
 * with its own length in milliseconds (a phase of length 0 is skipped). From a time it tells the
 * phase, how far into the phase it is, and the count shown for it; a listener hears each new
 * count.
 */
public class Timer {

    /** The phases of one cycle, in order; toString gives the word shown when a phase starts. */
    public enum Phase {
        IN("in"),
        IN_HOLD("hold"),
        OUT("out"),
        OUT_HOLD("hold");

        private final String label;

        Phase(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * The count at one moment: the phase, its text (the phase word for the first unit of a phase,
     * then "2", "3", ...) and how far into the current unit the moment is, from 0 to 1.
     */
    public static class Count {
        public final Phase phase;
        public final String text;
        public final float fractional;

        Count(Phase phase, long countWithinPhase, float fractional) {
            this.phase = phase;
            this.fractional = fractional;
            this.text = countWithinPhase == 0 ? phase.toString() : String.valueOf(countWithinPhase + 1);
        }
    }

    /** Hears each new count (a new unit or a new phase). It is called on the drawing thread. */
    public interface Listener {
        void onCount(Count count);
    }

    private static final long DEFAULT_COUNT_MILLIS = 1000;

    private long in;
    private long inHold;
    private long out;
    private long outHold;
    private long startTime;
    private Listener listener;
    private Phase lastPhase;
    private long lastCountWithinPhase = -1;

    public void setIn(long in) {
        this.in = in;
    }

    public long getIn() {
        return in;
    }

    public void setInHold(long inHold) {
        this.inHold = inHold;
    }

    public long getInHold() {
        return inHold;
    }

    public void setOut(long out) {
        this.out = out;
    }

    public long getOut() {
        return out;
    }

    public void setOutHold(long outHold) {
        this.outHold = outHold;
    }

    public long getOutHold() {
        return outHold;
    }

    /** The moment the first cycle begins with breathing in. */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public long getCycleTime() {
        return in + inHold + out + outHold;
    }

    public long getLength(Phase phase) {
        switch (phase) {
            case IN:
                return in;
            case IN_HOLD:
                return inHold;
            case OUT:
                return out;
            default:
                return outHold;
        }
    }

    /** Where a phase starts within the cycle. */
    private long getOffset(Phase phase) {
        long offset = 0;
        for (Phase p : Phase.values()) {
            if (p == phase) {
                break;
            }
            offset += getLength(p);
        }
        return offset;
    }

    /** The time since the start of the cycle the given time falls in. */
    private long getTimeWithinCycle(long time) {
        long cycle = getCycleTime();
        if (cycle <= 0) {
            return 0;
        }
        return Math.floorMod(time - startTime, cycle);
    }

    public Phase getPhase(long time) {
        long withinCycle = getTimeWithinCycle(time);
        for (Phase phase : Phase.values()) {
            long length = getLength(phase);
            if (withinCycle < length) {
                return phase;
            }
            withinCycle -= length;
        }
        return Phase.IN;
    }

    /** The time since the start of the phase the given time falls in. */
    public long getTimeWithinPhase(long time) {
        long withinPhase = getTimeWithinCycle(time) - getOffset(getPhase(time));
        return Math.max(0, withinPhase);
    }

    /** How far into its phase the given time is, from 0 to 1. */
    public float getFractionWithinPhase(long time) {
        long length = getLength(getPhase(time));
        return length <= 0 ? 0f : (float) getTimeWithinPhase(time) / length;
    }

    /** Whole seconds since the start of the current phase. */
    public long getCountWithinPhase(long time) {
        return getTimeWithinPhase(time) / DEFAULT_COUNT_MILLIS;
    }

    /**
     * The count at the given time, in units of countMillis (1000 at normal speed). When the count
     * differs from the one before, the listener hears it.
     */
    public Count getCount(long time, float countMillis) {
        Phase phase = getPhase(time);
        float unit = countMillis > 0 ? countMillis : DEFAULT_COUNT_MILLIS;
        long withinPhase = getTimeWithinPhase(time);
        long countWithinPhase = (long) (withinPhase / unit);
        float fractional = (withinPhase - countWithinPhase * unit) / unit;
        Count count = new Count(phase, countWithinPhase, fractional);
        if (phase != lastPhase || countWithinPhase != lastCountWithinPhase) {
            lastPhase = phase;
            lastCountWithinPhase = countWithinPhase;
            if (listener != null) {
                listener.onCount(count);
            }
        }
        return count;
    }

    /**
     * Moves the start of the cycles so that, with the current phase lengths, the given time falls
     * at the same point of the breath as the extent tells (the same phase, the same fraction of
     * it). Changing the lengths then changes the pace without a jump in the wave.
     */
    public void adjustStartTime(Extent extent, long time) {
        long intoCycle = getOffset(extent.phase) + (long) (extent.fraction * getLength(extent.phase));
        startTime = time - intoCycle;
    }
}
