/*
 * Gson model for three advertising strings (ads_box_title, ads_sub_title and ads_long_text), each
 * bound to the key of the same name. They are reachable through public fields and through getters
 * and setters, and a missing key leaves null.
 */
package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

public class MultilineText {
    public String getAds_long_text() {
        return ads_long_text;
    }

    public void setAds_long_text(String ads_long_text) {
        this.ads_long_text = ads_long_text;
    }

    public String getAds_sub_title() {
        return ads_sub_title;
    }

    public void setAds_sub_title(String ads_sub_title) {
        this.ads_sub_title = ads_sub_title;
    }

    public String getAds_box_title() {
        return ads_box_title;
    }

    public void setAds_box_title(String ads_box_title) {
        this.ads_box_title = ads_box_title;
    }

    @SerializedName("ads_box_title")
    public String ads_box_title;

    @SerializedName("ads_long_text")
    public String ads_long_text;

    @SerializedName("ads_sub_title")
    public String ads_sub_title;
}
