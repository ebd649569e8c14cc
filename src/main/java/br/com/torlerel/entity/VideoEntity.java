package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A video of the insights list. Serializable because the video pages receive it in a Bundle.
 */
public class VideoEntity implements Serializable {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("image_url")
    private String image_url;

    @SerializedName("url")
    private String url;

    /**
     * The link that is shared.
     */
    @SerializedName("url2")
    private String url2;

    /**
     * A streamable copy of the video; preferred over url when set.
     */
    @SerializedName("aws_url")
    private String aws_url;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl2() {
        return url2;
    }

    public String getAws_url() {
        return aws_url;
    }
}
