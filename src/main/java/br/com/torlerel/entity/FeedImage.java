package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The picture of a diary post, kept locally and matched to its post by created_at.
 */
public class FeedImage {

    @SerializedName("created_at")
    private String created_at;

    @SerializedName("image")
    private String image;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
