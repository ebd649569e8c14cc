/*
 * Gson model of one program step, nested in PracticeEntity.subCategories and holding that step's
 * own practice list. Because order is text, sorting steps needs parsing: compared as text, "10"
 * comes before "2".
 */
package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One step of a program (a day, a stage of a path) with its practices.
 */
public class SubCategoryEntity {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("short_description")
    public String short_description;

    @SerializedName("image")
    public String image;

    /**
     * The step's position, a number in text form ("1", "2", ...).
     */
    @SerializedName("order")
    public String order;

    /**
     * Null when the step's JSON has no practices key, so callers must check before iterating.
     */
    @SerializedName("practices")
    public List<PracticeDetailEntity> practices;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getImage() {
        return image;
    }

    public String getOrder() {
        return order;
    }

    public List<PracticeDetailEntity> getPractices() {
        return practices;
    }

    /**
     * Stores the given list itself, so the caller's later changes to it show here.
     */
    public void setPractices(List<PracticeDetailEntity> practices) {
        this.practices = practices;
    }
}
