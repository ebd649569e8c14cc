package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in account as the server returns it from login, register, social login, profile and
 * account edits, and as it is kept in the configurations file. Flutter sends the same keys in its
 * account maps, which are turned into this class through JSON.
 */
public class AuthEntity {

    @SerializedName("id")
    private int id;

    @SerializedName("api_token")
    private String apiToken;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("image")
    private String image;

    /**
     * The account's language as the numeric id in text form ("1"), parsed by the callers.
     */
    @SerializedName("language_id")
    private String language_id;

    @SerializedName("is_notifiable")
    private boolean is_notifiable;

    /**
     * "on" when the user chose the free plan with ads, "off" when turned off, null when the
     * account was never offered it.
     */
    @SerializedName("ads_status")
    private String ads_status;

    /**
     * Read and written directly by callers (there is no getter).
     */
    @SerializedName("ads_message")
    public String ads_message;

    @SerializedName("ads_message_text")
    private String ads_message_text;

    /**
     * "yyyy-MM-dd HH:mm:ss"; "0000-00-00 00:00:00" or null when the account never subscribed.
     */
    @SerializedName("subscription_end_date")
    private String subscriptionEndDate;

    @SerializedName("subscription_id")
    private String subscriptionId;

    @SerializedName("subscription_status")
    private String subscription_status;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("purchase_token")
    private String purchase_token;

    /**
     * The payment state of the first purchase, compared with the Singular trial event names.
     */
    @SerializedName("first_payment")
    private String first_payment;

    /**
     * When the account was created, "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("partner_id")
    private int partner_id;

    @SerializedName("show_invite_friend_screen")
    private boolean show_invite_friend_screen;

    @SerializedName("show_welcome")
    private boolean show_welcome;

    @SerializedName("stats")
    private StatsEntity stats;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApiToken() {
        return apiToken;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public boolean getIs_notifiable() {
        return is_notifiable;
    }

    public String getAds_status() {
        return ads_status;
    }

    public void setAds_status(String ads_status) {
        this.ads_status = ads_status;
    }

    public void setAds_message(String ads_message) {
        this.ads_message = ads_message;
    }

    public String getAds_message_text() {
        return ads_message_text;
    }

    public void setAds_message_text(String ads_message_text) {
        this.ads_message_text = ads_message_text;
    }

    public String getSubscriptionEndDate() {
        return subscriptionEndDate;
    }

    public void setSubscriptionEndDate(String subscriptionEndDate) {
        this.subscriptionEndDate = subscriptionEndDate;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getSubscription_status() {
        return subscription_status;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchase_token() {
        return purchase_token;
    }

    public String getFirst_payment() {
        return first_payment;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getPartner_id() {
        return partner_id;
    }

    public boolean isShow_invite_friend_screen() {
        return show_invite_friend_screen;
    }

    public boolean isShow_welcome() {
        return show_welcome;
    }

    public StatsEntity getStats() {
        return stats;
    }

    public void setStats(StatsEntity stats) {
        this.stats = stats;
    }
}
