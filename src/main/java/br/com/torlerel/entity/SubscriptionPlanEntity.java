/*
 * Serializable Gson holder for one subscription product's store details, with every value, prices
 * and cycle counts included, kept as a String.
 */
package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscriptionPlanEntity implements Serializable {
    @SerializedName("productId")
    public String productId ;

    @SerializedName("type")
    public String type;

    /**
     * Being a String, it must be parsed before arithmetic; a micros amount such as 1990000 means
     * 1.99 in price_currency_code, as one unit is 1,000,000 micros.
     */
    @SerializedName("price_amount_micros")
    public String price_amount_micros;

    @SerializedName("price_currency_code")
    public String price_currency_code;

    @SerializedName("introductoryPriceAmountMicros")
    public String introductoryPriceAmountMicros;

    @SerializedName("introductoryPricePeriod")
    public String introductoryPricePeriod;

    @SerializedName("introductoryPriceCycles")
    public String introductoryPriceCycles;

    @SerializedName("subscriptionPeriod")
    public String subscriptionPeriod;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("price")
    public String price;

    @SerializedName("introductoryPrice")
    public String introductoryPrice;


}
