/*
 * Holds one favourite record as Gson maps it from JSON. Snake_case keys bind to same-named fields
 * through SerializedName, while the four timer fields use camelCase Java names bound to timer_*
 * keys. Besides its own id and audio_id, it carries user_id, two category web slugs, a category
 * name and text timestamps. The timer fields share their names with the PracticeDetailEntity timer
 * getters that FavoriteEntity compares for breath entries.
 */
package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

public class FavouriteGetEntity {

    @SerializedName(value = "audio_category_web_slug")
    public String audio_category_web_slug;
    @SerializedName(value = "audio_root_category_web_slug")
    public String audio_root_category_web_slug;
    @SerializedName(value = "audio_category")
    public String audio_category;
    /**
     * audio_id and id come from separate JSON keys and are kept apart. A missing key leaves either
     * int at 0.
     */
    @SerializedName(value = "audio_id")
    public int audio_id;
    @SerializedName(value = "user_id")
    public int user_id;
    /**
     * Timestamps stay as the raw strings from JSON; nothing here parses them.
     */
    @SerializedName(value = "updated_at")
    public String updated_at;
    @SerializedName(value = "created_at")
    public String created_at;
    @SerializedName(value = "id")
    public int id;

    @SerializedName(value = "timer_technic")
    public String timerTechnic;
    /**
     * Read as a long, so a missing timer_duration leaves 0, while missing timer strings stay null.
     */
    @SerializedName(value = "timer_duration")
    public long timerDuration;
    @SerializedName(value = "timer_object")
    public String timerObject;
    @SerializedName(value = "timer_phrase")
    public String timerPhrase;

    public String getTimerTechnic() {
        return timerTechnic;
    }

    public void setTimerTechnic(String timerTechnic) {
        this.timerTechnic = timerTechnic;
    }

    public long getTimerDuration() {
        return timerDuration;
    }

    public void setTimerDuration(long timerDuration) {
        this.timerDuration = timerDuration;
    }

    public String getTimerObject() {
        return timerObject;
    }

    public void setTimerObject(String timerObject) {
        this.timerObject = timerObject;
    }

    public String getTimerPhrase() {
        return timerPhrase;
    }

    public void setTimerPhrase(String timerPhrase) {
        this.timerPhrase = timerPhrase;
    }

    public String getAudio_category_web_slug() {
        return audio_category_web_slug;
    }

    public void setAudio_category_web_slug(String audio_category_web_slug) {
        this.audio_category_web_slug = audio_category_web_slug;
    }

    public String getAudio_root_category_web_slug() {
        return audio_root_category_web_slug;
    }

    public void setAudio_root_category_web_slug(String audio_root_category_web_slug) {
        this.audio_root_category_web_slug = audio_root_category_web_slug;
    }

    public String getAudio_category() {
        return audio_category;
    }

    public void setAudio_category(String audio_category) {
        this.audio_category = audio_category;
    }

    public int getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(int audio_id) {
        this.audio_id = audio_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Lists every field with strings quoted, for logging. For example, id 5 prints as ", id=5".
     */
    @Override
    public String toString() {
        return "FavouriteGetEntity{" +
                "audio_category_web_slug='" + audio_category_web_slug + '\'' +
                ", audio_root_category_web_slug='" + audio_root_category_web_slug + '\'' +
                ", audio_category='" + audio_category + '\'' +
                ", audio_id=" + audio_id +
                ", user_id=" + user_id +
                ", updated_at='" + updated_at + '\'' +
                ", created_at='" + created_at + '\'' +
                ", id=" + id +
                ", timerTechnic='" + timerTechnic + '\'' +
                ", timerDuration=" + timerDuration +
                ", timerObject='" + timerObject + '\'' +
                ", timerPhrase='" + timerPhrase + '\'' +
                '}';
    }
}
