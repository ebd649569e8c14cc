package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a coupon code: a status ("success", "coupon_not_exist", "coupon_used",
 * "coupon_used_by_this_user", "coupon_expired"), a message, and either the subscription the
 * coupon grants or a discount with its expiry and the screen that offers it.
 */
public class CouponEntity {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("subscription")
    private Subscription subscription;

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("discount_expire_at")
    private String discount_expire_at;

    @SerializedName("app_screen")
    private String app_screen;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public String getDiscount_expire_at() {
        return discount_expire_at;
    }

    public String getApp_screen() {
        return app_screen;
    }

    /**
     * The subscription a coupon grants.
     */
    public static class Subscription {

        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
