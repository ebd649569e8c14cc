/*
 * Gson target pairing the "stats" and "next" objects of one response.
 */
package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

public class Stats {

    @SerializedName("stats")
    public StatsEntity entity;

    @SerializedName("next")
    public Next next;
}
