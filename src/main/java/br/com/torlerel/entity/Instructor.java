package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A meditation instructor. Serializable because the detail screen receives it as an extra.
 */
public class Instructor implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * The small round picture for lists.
     */
    @SerializedName("avatar_photo")
    private String avatar_photo;

    /**
     * The large picture for the detail screen.
     */
    @SerializedName("photo")
    private String photo;

    @SerializedName("short_description")
    private String short_description;

    @SerializedName("long_description")
    private String long_description;

    @SerializedName("website")
    private String website;

    /**
     * The instructor's e-mail address.
     */
    @SerializedName("contact")
    private String contact;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar_photo() {
        return avatar_photo;
    }

    public String getPhoto() {
        return photo;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getLong_description() {
        return long_description;
    }

    public String getWebsite() {
        return website;
    }

    public String getContact() {
        return contact;
    }
}
