package br.com.torlerel.entity;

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
