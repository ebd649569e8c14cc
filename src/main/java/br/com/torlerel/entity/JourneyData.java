/*
 * Gson model of one content item. It carries audio fields (names, id, durations, descriptions,
 * image, premium flag, language, category names, slugs and colour) beside video fields, voice
 * data, and title, subtitle and is_welcome. Each field binds to its snake_case key through
 * SerializedName, except categories, which Gson maps by its field name. The only logic is
 * isPremium, which reads the audio_premium text.
 */
package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JourneyData {

    /**
     * These "" initializers take effect because Gson uses the implicit no-arg constructor before
     * filling fields, so the two stay empty when their keys are absent. A key present with JSON
     * null still sets the field to null.
     */
    @SerializedName(value = "audio_category_web_slug")
    private String audio_category_web_slug = "";
    @SerializedName(value = "audio_root_category_name_locale")
    private String audio_root_category_name_locale = "";

    public String getAudio_total_duration() {
        return audio_total_duration;
    }

    public void setAudio_total_duration(String audio_total_duration) {
        this.audio_total_duration = audio_total_duration;
    }

    /**
     * audio_total_duration arrives as text while audio_duration and video_duration are ints;
     * nothing here converts between them.
     */
    @SerializedName(value = "audio_total_duration")
    private String audio_total_duration;
    @SerializedName(value = "audio_root_category_web_slug")
    private String audio_root_category_web_slug;

    public String getAudio_root_category_web_slug() {
        return audio_root_category_web_slug;
    }

    public void setAudio_root_category_web_slug(String audio_root_category_web_slug) {
        this.audio_root_category_web_slug = audio_root_category_web_slug;
    }

    public String getAudio_category_web_slug() {
        return audio_category_web_slug;
    }

    public void setAudio_category_web_slug(String audio_category_web_slug) {
        this.audio_category_web_slug = audio_category_web_slug;
    }

    public String getAudio_root_category_name_locale() {
        return audio_root_category_name_locale;
    }

    public void setAudio_root_category_name_locale(String audio_root_category_name_locale) {
        this.audio_root_category_name_locale = audio_root_category_name_locale;
    }

    public String getAudio_category_name_locale() {
        return audio_category_name_locale;
    }

    public void setAudio_category_name_locale(String audio_category_name_locale) {
        this.audio_category_name_locale = audio_category_name_locale;
    }

    /**
     * Declared after its accessors; Gson maps by the SerializedName key, so field order has no
     * effect.
     */
    @SerializedName(value = "audio_category_name_locale")
    private String audio_category_name_locale;


    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    @SerializedName(value = "video_url")
    private String video_url;

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    /**
     * Lacks SerializedName, so Gson fills it only from a key spelled exactly "categories", kept as
     * one string.
     */
    private String categories;

    /**
     * Int fields such as video_duration and video_id stay 0 when their keys are missing, so 0
     * cannot be told apart from absent.
     */
    @SerializedName(value = "video_duration")
    private int video_duration;
    @SerializedName(value = "video_updated_at")
    private String video_updated_at;
    @SerializedName(value = "video_name")
    private String video_name;
    @SerializedName(value = "video_id")
    private int video_id;
    @SerializedName(value = "audio_root_category_name")
    private String audio_root_category_name;

    public int getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(int video_duration) {
        this.video_duration = video_duration;
    }


    public String getVideo_updated_at() {
        return video_updated_at;
    }

    public void setVideo_updated_at(String video_updated_at) {
        this.video_updated_at = video_updated_at;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getAudio_root_category_name() {
        return audio_root_category_name;
    }

    public void setAudio_root_category_name(String audio_root_category_name) {
        this.audio_root_category_name = audio_root_category_name;
    }

    public String getAudio_category_name() {
        return audio_category_name;
    }

    public void setAudio_category_name(String audio_category_name) {
        this.audio_category_name = audio_category_name;
    }

    public int getAudio_duration() {
        return audio_duration;
    }

    public void setAudio_duration(int audio_duration) {
        this.audio_duration = audio_duration;
    }


    public String getAudio_updated_at() {
        return audio_updated_at;
    }

    public void setAudio_updated_at(String audio_updated_at) {
        this.audio_updated_at = audio_updated_at;
    }

    public String getAudio_name() {
        return audio_name;
    }

    public void setAudio_name(String audio_name) {
        this.audio_name = audio_name;
    }

    public int getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(int audio_id) {
        this.audio_id = audio_id;
    }

    public String getAudio_premium() {
        return audio_premium;
    }

    public void setAudio_premium(String audio_premium) {
        this.audio_premium = audio_premium;
    }

    /**
     * True only for the exact text "1"; "0", "true" or " 1" all give false. audio_premium must be
     * non-null here because equals is called on it.
     */
    public boolean isPremium() {
        return  (audio_premium.equals("1")) ? true : false;
    }

    public String getAudio_type() {
        return audio_type;
    }

    public void setAudio_type(String audio_type) {
        this.audio_type = audio_type;
    }

    public String getAudio_long_description() {
        return audio_long_description;
    }

    public void setAudio_long_description(String audio_long_description) {
        this.audio_long_description = audio_long_description;
    }

    public String getAudio_description() {
        return audio_description;
    }

    public void setAudio_description(String audio_description) {
        this.audio_description = audio_description;
    }

    public String getAudio_image_url() {
        return audio_image_url;
    }

    public void setAudio_image_url(String audio_image_url) {
        this.audio_image_url = audio_image_url;
    }

    public String getAudio_category_hex() {
        return audio_category_hex;
    }

    public void setAudio_category_hex(String audio_category_hex) {
        this.audio_category_hex = audio_category_hex;
    }


    public ArrayList<VoiceOptions> getVoice_options() {
        return voice_options;
    }

    public void setVoice_options(ArrayList<VoiceOptions> voice_options) {
        this.voice_options = voice_options;
    }

    /**
     * A list of VoiceOptions objects, separate from the plain voices string below; the class does
     * not relate the two.
     */
    @SerializedName(value = "voice_options")
    private ArrayList<VoiceOptions> voice_options;

    @SerializedName(value = "audio_category_name")
    private String audio_category_name;
    @SerializedName(value = "audio_duration")
    private int audio_duration;
    @SerializedName(value = "audio_updated_at")
    private String audio_updated_at;
    @SerializedName(value = "audio_name")
    private String audio_name;
    @SerializedName(value = "audio_id")
    private int audio_id;
    @SerializedName(value = "audio_premium")
    private String audio_premium;
    @SerializedName(value = "audio_type")
    private String audio_type;
    @SerializedName(value = "audio_long_description")
    private String audio_long_description;
    @SerializedName(value = "audio_description")
    private String audio_description;
    @SerializedName(value = "audio_image_url")
    private String audio_image_url;
    /**
     * Kept as text; nothing here checks or converts it.
     */
    @SerializedName(value = "audio_category_hex")
    private String audio_category_hex;

    public int getAudio_language() {
        return audio_language;
    }

    public void setAudio_language(int audio_language) {
        this.audio_language = audio_language;
    }

    /**
     * audio_language and video_language are integer codes taken as-is from JSON.
     */
    @SerializedName(value = "audio_language")
    private int audio_language;

    @SerializedName(value = "voices")
    private String voices;


    public String getVoices() {
        return voices;
    }

    public void setVoices(String voices) {
        this.voices = voices;
    }

    public String getVideo_aws_url() {
        return video_aws_url;
    }

    public void setVideo_aws_url(String video_aws_url) {
        this.video_aws_url = video_aws_url;
    }

    public int getVideo_language() {
        return video_language;
    }

    public void setVideo_language(int video_language) {
        this.video_language = video_language;
    }

    /**
     * video_aws_url and video_url are independent strings; the class picks neither over the other.
     */
    @SerializedName(value = "video_aws_url")
    private String video_aws_url;
    @SerializedName(value = "video_language")
    private int video_language;


    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "subtitle")
    private String subtitle;

    /**
     * Gson sets this from a JSON true/false value, and a missing key leaves false.
     */
    @SerializedName(value = "is_welcome")
    private boolean is_welcome;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isIs_welcome() {
        return is_welcome;
    }

    public void setIs_welcome(boolean is_welcome) {
        this.is_welcome = is_welcome;
    }
}
