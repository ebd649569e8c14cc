/*
 * Data holder for one practice, filled by Gson from JSON where SerializedName gives the key, and
 * Serializable so a whole instance can go through Java serialization. Besides the server fields it
 * carries subType, type, header and position, which have no annotation and so use their Java names
 * as JSON keys. The class has no logic; callers read and set fields directly or through getters
 * and setters.
 */
package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization computes the version id from the class shape here, so adding or removing a
 * field makes earlier serialized instances unreadable; any new field type must also be
 * Serializable, as String and int are.
 */
public class PracticesEntity implements Serializable {
    /**
     * Six distinct ints, 0 to 5; nothing in this class reads or assigns them, so their pairing
     * with a field is up to callers.
     */
    public static final int ITEM_HEADER_TYPE = 0;
    public static final int ITEM_CARD_LAST_PRACTICE_TYPE = 1;
    public static final int ITEM_MAIN_PRACTICE_TYPE = 2;
    public static final int ITEM_OTHER_PRACTICE_TYPE = 3;

    public static final int ITEM_TIMER_SHARE_TYPE = 4;
    public static final int ITEM_SHARE_TYPE = 5;

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("sub_title")
    public String sub_title;

    @SerializedName("name_locale")
    public String name_locale;

    /**
     * Without SerializedName, Gson maps this field and the last three by their Java names, so
     * renaming them changes the JSON keys read and written.
     */
    public String subType;

    /**
     * This and the other int fields read 0 when their key is absent, so 0 cannot be told apart
     * from a missing value.
     */
    @SerializedName("new_program")
    public int new_program;

    @SerializedName("release_with_ads")
    public int release_with_ads;

    @SerializedName("status")
    public int status;

    @SerializedName("description")
    public String description;

    @SerializedName("image")
    public String image;

    @SerializedName("animation")
    private String animation;

    /**
     * Private with only a getter, so outside this class only deserialization fills it; the Java
     * name differs from the JSON key "video_url".
     */
    @SerializedName("video_url")
    private String videoUrl;

    @SerializedName("order")
    public int order;

    @SerializedName("parent_id")
    public int parent_id;

    @SerializedName("big_image")
    public String big_image;

    @SerializedName("web_slug")
    public String web_slug;

    @SerializedName("web")
    public int web;

    @SerializedName("hex")
    public String hex;

    @SerializedName("default_ui")
    public int default_ui;

    public int type;

    public String header;

    public int position;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getName_locale() {
        return name_locale;
    }

    public void setName_locale(String name_locale) {
        this.name_locale = name_locale;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getBig_image() {
        return big_image;
    }

    public void setBig_image(String big_image) {
        this.big_image = big_image;
    }

    public String getWeb_slug() {
        return web_slug;
    }

    public void setWeb_slug(String web_slug) {
        this.web_slug = web_slug;
    }

    public int getWeb() {
        return web;
    }

    public void setWeb(int web) {
        this.web = web;
    }

    public String getHex() {
        return hex;
    }

    public void setHex(String hex) {
        this.hex = hex;
    }

    public int getDefault_ui() {
        return default_ui;
    }

    public void setDefault_ui(int default_ui) {
        this.default_ui = default_ui;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRelease_with_ads() {
        return release_with_ads;
    }

    public void setRelease_with_ads(int release_with_ads) {
        this.release_with_ads = release_with_ads;
    }

    public int getNew_program() {
        return new_program;
    }

    public void setNew_program(int new_program) {
        this.new_program = new_program;
    }
}
