package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One recorded voice of a practice: the guide's name, the voice ("male"/"female", matched against
 * the voice the user picked) and the audio file of that voice.
 */
public class VoiceOptions {

    @SerializedName("name")
    private String name;

    @SerializedName("gender")
    private String gender;

    @SerializedName("url")
    private String url;

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getUrl() {
        return url;
    }
}
