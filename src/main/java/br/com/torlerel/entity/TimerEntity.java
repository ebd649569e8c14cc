/*
 * Holds one timer's settings: title, preparation, duration and interval time as strings, four bell
 * values as strings with matching int fields, a creation time and a checked flag. Setters store
 * values unchanged, and only the duration and ambient getters alter what they return, so for those
 * fields the stored and returned values can differ.
 */
package br.com.torlerel.entity;

import android.content.Context;

import br.com.torlerel.R;

public class TimerEntity {

    /**
     * Three states, BEGIN, END and INTERVAL; nothing in this class reads or stores them.
     */
    public enum TimerStatus {
        BEGIN,
        END,
        INTERVAL
    }

    private String title;
    private String preparation;
    private String duration;
    private String intervalBellTime;
    private String startBell;
    private String endBell;
    private String intervalBell;
    private String ambientBell;
    private long createdTime;
    private int startBellName;
    private int endBellName;
    private int intervalBellName;
    private int ambientBellName;
    /**
     * Starts false for every new instance and changes only through setChecked.
     */
    private boolean isChecked = false;

    public int getStartBellName() {
        return startBellName;
    }

    public void setStartBellName(int startBellName) {
        this.startBellName = startBellName;
    }

    public int getEndBellName() {
        return endBellName;
    }

    public void setEndBellName(int endBellName) {
        this.endBellName = endBellName;
    }

    public int getIntervalBellName() {
        return intervalBellName;
    }

    public void setIntervalBellName(int intervalBellName) {
        this.intervalBellName = intervalBellName;
    }

    public int getAmbientBellName() {
        // Any negative stored value reads back as 0, so -1 gives 0 while 3 stays 3; the field
        // itself keeps the negative value.
        return ambientBellName < 0 ? 0 : ambientBellName;
    }

    public void setAmbientBellName(int ambientBellName) {
        this.ambientBellName = ambientBellName;
    }

    public String getAmbientBell(Context ctx) {
        // A null or empty stored value yields the text of R.string.txt_desabilitado from ctx, so
        // ctx must be non-null in that case; any other value is returned as stored.
        return ambientBell == null || ambientBell.isEmpty() ? ctx.getString(R.string.txt_desabilitado) : ambientBell;
    }

    public void setAmbientBell(String ambientBell) {
        this.ambientBell = ambientBell;
    }

    public String getPreparation() {
        return preparation;
    }

    public void setPreparation(String preparation) {
        this.preparation = preparation;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public String getIntervalBellTime() {
        return intervalBellTime;
    }

    public void setIntervalBellTime(String intervalBellTime) {
        this.intervalBellTime = intervalBellTime;
    }

    public String getStartBell() {
        return startBell;
    }

    public void setStartBell(String startBell) {
        this.startBell = startBell;
    }

    public String getEndBell() {
        return endBell;
    }

    public void setEndBell(String endBell) {
        this.endBell = endBell;
    }

    public String getIntervalBell() {
        return intervalBell;
    }

    public void setIntervalBell(String intervalBell) {
        this.intervalBell = intervalBell;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getDuration() {
        // A null duration reads back as an empty string rather than null.
        if (duration == null) {
            return "";
        }

        // A value without a colon gets ":00" appended, so "10" reads as "10:00" while "5:30" comes
        // back as is; an empty stored string becomes ":00".
        return (duration.contains(":")) ? duration : duration + ":00";
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
