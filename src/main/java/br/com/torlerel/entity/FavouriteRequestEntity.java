/*
 * Gson body for a favourite request. post_id, status and audio_id are all strings, unlike the int
 * audio_id in FavouriteGetEntity, and the four timer fields go under timer_* keys.
 */
package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

public class FavouriteRequestEntity {
    @SerializedName(value = "post_id")
    public String post_id;
    @SerializedName(value = "status")
    public String status;

    @SerializedName(value = "audio_id")
    public String audio_id;

    @SerializedName(value = "timer_technic")
    public String timerTechnic;
    /**
     * Being a primitive long, this is always written, as 0 when unset. Unset string fields are
     * null instead.
     */
    @SerializedName(value = "timer_duration")
    public long timerDuration;
    @SerializedName(value = "timer_object")
    public String timerObject;
    @SerializedName(value = "timer_phrase")
    public String timerPhrase;

    @Override
    public String toString() {
        return "FavouriteRequestEntity{" +
                "post_id='" + post_id + '\'' +
                ", status='" + status + '\'' +
                ", audio_id='" + audio_id + '\'' +
                ", timerTechnic='" + timerTechnic + '\'' +
                ", timerDuration=" + timerDuration +
                ", timerObject='" + timerObject + '\'' +
                ", timerPhrase='" + timerPhrase + '\'' +
                '}';
    }
}
