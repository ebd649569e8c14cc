package br.com.torlerel.entity;

import android.util.SparseIntArray;

import br.com.torlerel.helper.Util;

/**
 * The breathing player's settings, kept as JSON under "breath_settings" in the user defaults.
 */
public class BreathEntity {

    /**
     * Counts of the breathing steps joined by ':', e.g. "4:4:4:4" or "4:7:8".
     */
    private String breathPattern;

    /**
     * The session length, "mm:ss".
     */
    private String duration;

    private boolean isMusicEnabled;

    /**
     * Whether the remaining time is shown.
     */
    private boolean isViewTime;

    /**
     * The player's settings for the guided breathing the user chose: the technique's step lengths in
     * seconds as the pattern (box breathing "4:4:4:4", 4-7-8 "4:7:8") and its length as "mm:ss".
     */
    public static BreathEntity of(BreathingEntity breathing) {
        BreathEntity entity = new BreathEntity();
        SparseIntArray steps = breathing.getTechnique().getTechniqueDuration();
        StringBuilder pattern = new StringBuilder();
        for (int i = 0; i < steps.size(); i++) {
            if (i > 0) pattern.append(':');
            pattern.append(steps.valueAt(i) / 1000);
        }
        entity.breathPattern = pattern.toString();
        entity.duration = Util.getTime(breathing.getDuration());
        return entity;
    }

    public String getBreathPattern() {
        return breathPattern;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isMusicEnabled() {
        return isMusicEnabled;
    }

    public boolean isViewTime() {
        return isViewTime;
    }
}
