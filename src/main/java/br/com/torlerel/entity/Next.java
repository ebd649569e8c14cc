/*
 * Plain Gson data holder for one JSON object, each field bound to its JSON key by SerializedName,
 * with a getter and setter per field; NextObj and Stats both embed it under their "next" key.
 */
package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

public class Next {
    @SerializedName("animation")
    private String animation;
    /**
     * Kept as an int, so Gson leaves 0 when the key is absent and fails on a non-numeric value.
     */
    @SerializedName("premium")
    private int premium;
    @SerializedName("root_category_big_image")
    private String root_category_big_image;
    /**
     * Also an int: an absent "audio_id" reads back as 0, which getAudio_id cannot tell apart from
     * a real id of 0.
     */
    @SerializedName("audio_id")
    private int audio_id;
    @SerializedName("audio_name")
    private String audio_name;
    @SerializedName("root_category_name_locale")
    private String root_category_name_locale;
    @SerializedName("hex")
    private String hex;
    /**
     * Unlike the other fields this one is public, so callers can write it directly as well as
     * through setWeb_slug.
     */
    @SerializedName("web_slug")
    public String web_slug;

    public String getWeb_slug() {return this.web_slug;}

    public void setWeb_slug(String web_slug) {this.web_slug = web_slug;}

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public int getPremium() {
        return premium;
    }

    public void setPremium(int premium) {
        this.premium = premium;
    }

    public String getRoot_category_big_image() {
        return root_category_big_image;
    }

    public void setRoot_category_big_image(String root_category_big_image) {
        this.root_category_big_image = root_category_big_image;
    }

    public int getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(int audio_id) {
        this.audio_id = audio_id;
    }

    public String getAudio_name() {
        return audio_name;
    }

    public void setAudio_name(String audio_name) {
        this.audio_name = audio_name;
    }

    public String getRoot_category_name_locale() {
        return root_category_name_locale;
    }

    public void setRoot_category_name_locale(String root_category_name_locale) {
        this.root_category_name_locale = root_category_name_locale;
    }

    public String getHex() {
        return hex;
    }

    public void setHex(String hex) {
        this.hex = hex;
    }
}
