/*
 * Gson mapping of one user's practice statistics: overall totals and streak counts, summaries
 * under the keys 7_days, 14_days and 30_days held in Periods, and a per-day list of Daily entries.
 * Each nested class is filled from its own JSON object, and a missing object leaves the field
 * null, so chains like getPeriods().getM7_days() need a null check at each step. The three period
 * classes carry the same two fields but are separate types with no shared parent.
 */
package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatsEntity {


    /**
     * Long fields read 0 when their key is absent; a fractional JSON number such as 12.5 makes
     * Gson throw rather than truncate.
     */
    @SerializedName("average_time")
    public long average_time;

    @SerializedName("meditation_time")
    public long meditation_time;

    /**
     * Kept as a String, unlike the numeric totals, so its text comes through as sent and is never
     * parsed here.
     */
    @SerializedName("longest_practice")
    public String longest_practice;

    @SerializedName("last_practice_day")
    public String last_practice_day;

    @SerializedName("practices_number")
    public long practices_number;

    @SerializedName("total_days")
    public long total_days;

    @SerializedName("sequence_days")
    public long sequence_days;

    @SerializedName("sequence_days_max")
    public long sequence_days_max;

    /**
     * Null when the response has no "periods" object.
     */
    @SerializedName("periods")
    public Periods periods;

    /** How many people use the app, as the profile shows beside the user's own stats. */
    @SerializedName("count_users")
    public long count_users;

    /**
     * Null, not empty, when "daily" is absent; entries keep the JSON array order.
     */
    @SerializedName("daily")
    public List<Daily> daily;

    public String getLast_practice_day() {
        return last_practice_day;
    }

    public void setLast_practice_day(String last_practice_day) {
        this.last_practice_day = last_practice_day;
    }

    public long getAverage_time() {
        return average_time;
    }

    public void setAverage_time(long average_time) {
        this.average_time = average_time;
    }

    public long getPractices_number() {
        return practices_number;
    }

    public void setPractices_number(long practices_number) {
        this.practices_number = practices_number;
    }

    public long getMeditation_time() {
        return meditation_time;
    }

    public void setMeditation_time(long meditation_time) {
        this.meditation_time = meditation_time;
    }

    public long getTotal_days() {
        return total_days;
    }

    public void setTotal_days(long total_days) {
        this.total_days = total_days;
    }

    public long getSequence_days() {
        return sequence_days;
    }

    public void setSequence_days(long sequence_days) {
        this.sequence_days = sequence_days;
    }

    public long getSequence_days_max() {
        return sequence_days_max;
    }

    public void setSequence_days_max(long sequence_days_max) {
        this.sequence_days_max = sequence_days_max;
    }

    /**
     * count_users has a getter but no setter, so only Gson or direct field access sets it.
     */
    public long getCount_users() {
        return count_users;
    }

    public Periods getPeriods() {
        return periods;
    }

    public void setPeriods(Periods periods) {
        this.periods = periods;
    }

    public List<Daily> getDaily() {
        return daily;
    }

    public void setDaily(List<Daily> daily) {
        this.daily = daily;
    }

    /**
     * The keys start with a digit, which a Java identifier cannot, so SerializedName maps them
     * onto the m-prefixed fields.
     */
    public static class Periods {

        @SerializedName("7_days")
        public M7_days m7_days;

        public M7_days getM7_days() {
            return m7_days;
        }

        public void setM7_days(M7_days m7_days) {
            this.m7_days = m7_days;
        }

        public M14_days getM14_days() {
            return m14_days;
        }

        public void setM14_days(M14_days m14_days) {
            this.m14_days = m14_days;
        }

        public M30_days getM30_days() {
            return m30_days;
        }

        public void setM30_days(M30_days m30_days) {
            this.m30_days = m30_days;
        }

        @SerializedName("14_days")
        public M14_days m14_days;

        @SerializedName("30_days")
        public M30_days m30_days;
    }

    /**
     * Same two fields as M14_days and M30_days; a change to the JSON shape has to be made in all
     * three classes.
     */
    public static class M7_days {

        @SerializedName("practices_number")
        public long practices_number;

        @SerializedName("average_time")
        public long average_time;

        public long getPractices_number() {
            return practices_number;
        }

        public void setPractices_number(long practices_number) {
            this.practices_number = practices_number;
        }

        public long getAverage_time() {
            return average_time;
        }

        public void setAverage_time(long average_time) {
            this.average_time = average_time;
        }
    }

    public static class M14_days {
        @SerializedName("practices_number")
        public long practices_number;

        @SerializedName("average_time")
        public long average_time;

        public long getPractices_number() {
            return practices_number;
        }

        public void setPractices_number(long practices_number) {
            this.practices_number = practices_number;
        }

        public long getAverage_time() {
            return average_time;
        }

        public void setAverage_time(long average_time) {
            this.average_time = average_time;
        }
    }

    public static class M30_days {
        @SerializedName("practices_number")
        public long practices_number;

        @SerializedName("average_time")
        public long average_time;

        public long getPractices_number() {
            return practices_number;
        }

        public void setPractices_number(long practices_number) {
            this.practices_number = practices_number;
        }

        public long getAverage_time() {
            return average_time;
        }

        public void setAverage_time(long average_time) {
            this.average_time = average_time;
        }
    }

    /**
     * One element of the daily array; day stays a String, so any date handling is left to callers.
     */
    public static class Daily {

        @SerializedName("day")
        public String day;

        @SerializedName("practices_number")
        public long practices_number;

        /**
         * duration and practices_number are independent values per day; neither is derived from
         * the other here.
         */
        @SerializedName("duration")
        public long duration;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public long getPractices_number() {
            return practices_number;
        }

        public void setPractices_number(long practices_number) {
            this.practices_number = practices_number;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }

    public String getLongest_practice() {
        return longest_practice;
    }

    public void setLongest_practice(String longest_practice) {
        this.longest_practice = longest_practice;
    }
}
