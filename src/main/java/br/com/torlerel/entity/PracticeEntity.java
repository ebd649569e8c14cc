/*
 * Gson model of one program, read through plain getters, though its public fields can also be set
 * directly. A program carries its practices in one of two shapes: practices for a flat list, or
 * subCategories for steps that each hold their own practice list. Fields missing from the JSON
 * stay null, or zero for the int fields.
 */
package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A program of practices as the server's practice list and Flutter's program maps describe it:
 * either its practices directly, or its steps (sub-categories) each with their own practices.
 */
public class PracticeEntity {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("name_locale")
    public String name_locale;

    @SerializedName("description")
    public String description;

    @SerializedName("short_description")
    public String short_description;

    @SerializedName("long_description")
    public String long_description;

    @SerializedName("image")
    public String image;

    /**
     * The program's colour, "#RRGGBB".
     */
    @SerializedName("hex")
    public String hex;

    @SerializedName("web_slug")
    public String web_slug;

    /**
     * How many times the whole program was completed.
     */
    @SerializedName("cycles_done")
    public int cycles_done;

    /**
     * Filled for a program whose practices are listed directly; null when the JSON omits the key.
     */
    @SerializedName("practices")
    public List<PracticeDetailEntity> practices;

    /**
     * The program's steps, each a SubCategoryEntity with its own practices list.
     */
    @SerializedName("sub_categories")
    public List<SubCategoryEntity> subCategories;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getName_locale() {
        return name_locale;
    }

    public String getDescription() {
        return description;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getLong_description() {
        return long_description;
    }

    public String getImage() {
        return image;
    }

    public String getHex() {
        return hex;
    }

    public String getWeb_slug() {
        return web_slug;
    }

    /**
     * Zero when the server sends no count.
     */
    public int getCycles_done() {
        return cycles_done;
    }

    public List<PracticeDetailEntity> getPractices() {
        return practices;
    }

    /**
     * Keeps the given list itself, not a copy, so the caller's later changes to it show through
     * getPractices().
     */
    public void setPractices(List<PracticeDetailEntity> practices) {
        this.practices = practices;
    }

    public List<SubCategoryEntity> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<SubCategoryEntity> subCategories) {
        this.subCategories = subCategories;
    }
}
