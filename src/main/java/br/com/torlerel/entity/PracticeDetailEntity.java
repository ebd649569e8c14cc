package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One practice (an audio or a video) of a program, as the server sends it inside a program and as
 * Flutter sends it in its practice maps. It is also the stored favourite (with the breathing timer
 * settings and the server's post id) and it travels between screens as Gson JSON.
 */
public class PracticeDetailEntity {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("long_description")
    public String long_description;

    /**
     * "mm:ss" text, e.g. "10:00".
     */
    @SerializedName("duration")
    public String duration;

    /**
     * "audio" or "video".
     */
    @SerializedName("type")
    public String type;

    @SerializedName("audio_type")
    public String audio_type;

    /**
     * Media URL; for a video practice it is the video, for an audio the default voice.
     */
    @SerializedName("url")
    public String url;

    /**
     * Name of the downloaded audio file.
     */
    @SerializedName("file")
    public String file;

    /**
     * Size of the audio in bytes, checked against the free space before a download.
     */
    @SerializedName("size")
    public long size;

    @SerializedName("image")
    public String image;

    @SerializedName("image_url")
    public String image_url;

    @SerializedName("category_id")
    public String categoryId;

    @SerializedName("sub_category_id")
    public int subCategoryId;

    /**
     * Index of the practice's step inside its program (used by the path players).
     */
    @SerializedName("practice_id")
    public int practiceId;

    @SerializedName("day")
    public String day;

    /**
     * A number in text form, parsed by the callers.
     */
    @SerializedName("order")
    public String order;

    /**
     * "1" (or "true") for a premium practice, "0" otherwise; see isPremium().
     */
    @SerializedName("premium")
    public String premium;

    /**
     * Number of recorded voices, in text form; see getVoices().
     */
    @SerializedName("voices")
    public String voices;

    @SerializedName("voice_options")
    public ArrayList<VoiceOptions> voice_options;

    @SerializedName("audio_language")
    public int audio_language;

    @SerializedName("audio_category_hex")
    public String audio_category_hex;

    @SerializedName("web_slug")
    public String web_slug;

    /**
     * Percentage listened, 0 to 100.
     */
    @SerializedName("progress")
    public double progress;

    @SerializedName("screen_type")
    public int screen_type;

    /**
     * Id of the server's favourite entry, 0 while the favourite is only local.
     */
    @SerializedName("post_id")
    public int post_id;

    @SerializedName("user_id")
    public int user_id;

    @SerializedName("timer_technic")
    public String timerTechnic;

    @SerializedName("timer_duration")
    public long timerDuration;

    @SerializedName("timer_phrase")
    public String timerPhrase;

    @SerializedName("timer_object")
    public String timerObject;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLong_description() {
        return long_description;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public long getSize() {
        return size;
    }

    public String getImage() {
        return image;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public int getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public String getDay() {
        return day;
    }

    public String getOrder() {
        return order;
    }

    public boolean isPremium() {
        return "1".equals(premium) || "true".equalsIgnoreCase(premium);
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    /**
     * The voice count as a number; 0 when missing or not a number.
     */
    public int getVoices() {
        try {
            return voices == null ? 0 : Integer.parseInt(voices.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public ArrayList<VoiceOptions> getVoice_options() {
        return voice_options;
    }

    public void setWeb_slug(String web_slug) {
        this.web_slug = web_slug;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setScreen_type(int screen_type) {
        this.screen_type = screen_type;
    }

    public String getTimerTechnic() {
        return timerTechnic;
    }

    public long getTimerDuration() {
        return timerDuration;
    }

    public String getTimerPhrase() {
        return timerPhrase;
    }

    public String getTimerObject() {
        return timerObject;
    }
}
