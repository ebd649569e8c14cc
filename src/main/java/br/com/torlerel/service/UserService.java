package br.com.torlerel.service;

import com.google.gson.JsonObject;

import br.com.torlerel.entity.AuthEntity;
import br.com.torlerel.entity.CouponEntity;
import br.com.torlerel.entity.PartnerEntity;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The account: sign-in and sign-up, the profile and journey, account edits (all of which answer
 * with the updated account), coupons and partners, feedback and the push token. Null arguments
 * are left out of the request.
 */
public interface UserService {

    @POST("login")
    @FormUrlEncoded
    Call<AuthEntity> authenticate(@Field("email") String email, @Field("password") String password);

    /**
     * Google passes googleId, Facebook passes facebookId; languageId is the numeric id in text.
     */
    @POST("social-login")
    Call<AuthEntity> socialLogin(@Query("email") String email, @Query("name") String name,
                                 @Query("google_id") String googleId, @Query("facebook_id") String facebookId,
                                 @Query("image_url") String imageUrl, @Query("install_referrer") String installReferrer,
                                 @Query("language_id") String languageId);

    @POST("register")
    @FormUrlEncoded
    Call<AuthEntity> register(@Field("name") String name, @Field("email") String email,
                              @Field("password") String password, @Field("install_referrer") String installReferrer,
                              @Field("language_id") String languageId);

    /**
     * Asks the server to e-mail a password reset link.
     */
    @POST("password/email")
    @FormUrlEncoded
    Call<Object> password(@Field("email") String email);

    @GET("user")
    Call<AuthEntity> user();

    /**
     * The account with its statistics.
     */
    @GET("profile")
    Call<AuthEntity> getProfile();

    /**
     * The first page of the journey: {"list": {"<section>": [entries]}, "last_id": id or null}.
     */
    @GET("journey2")
    Call<JsonObject> getJourney();

    /**
     * A further page of the journey, at a full URL ending in "journey3?last_id=<id>".
     */
    @GET
    Call<JsonObject> getJourneyLastId(@Url String url);

    /**
     * isNotifiable is "1" or "0"; language is the app's language code.
     */
    @POST("account/edit")
    @FormUrlEncoded
    Call<AuthEntity> userEdit(@Field("name") String name, @Field("email") String email,
                              @Field("current_password") String currentPassword, @Field("password") String password,
                              @Field("password_confirmation") String passwordConfirmation, @Field("image") String image,
                              @Field("is_notifiable") String isNotifiable, @Field("language") String language);

    /**
     * adsStatus is "on" or "off".
     */
    @POST("account/edit")
    @FormUrlEncoded
    Call<AuthEntity> userEditAdsStatus(@Field("ads_status") String adsStatus);

    /**
     * Applies the subscription a coupon granted.
     */
    @POST("account/edit")
    @FormUrlEncoded
    Call<AuthEntity> userEditCoupon(@Field("coupon_subscription") String subscriptionName);

    /**
     * The answers of the "why not subscribe" survey, turning the ads plan on.
     */
    @POST("account/edit")
    @FormUrlEncoded
    Call<AuthEntity> userEditSurveyAds(@Field("survey_question") String question, @Field("survey_comment") String comment,
                                       @Field("ads_status") String adsStatus);

    /**
     * The answers of the "why not subscribe" survey with the requested end of the premium period
     * ("yyyy-MM-dd HH:mm:ss"); the server decides the subscription end date it answers with.
     */
    @POST("account/edit")
    @FormUrlEncoded
    Call<AuthEntity> userEditSurveyPremium(@Field("survey_question") String question, @Field("survey_comment") String comment,
                                           @Field("subscription_end_date") String subscriptionEndDate);

    @POST("coupon")
    @FormUrlEncoded
    Call<CouponEntity> validateCode(@Field("code") String code);

    /**
     * The partnership the account activated.
     */
    @GET("partner")
    Call<PartnerEntity> partner();

    /**
     * deviceInfo is a JSON text with the device model, OS and app version.
     */
    @POST("user/reason")
    @FormUrlEncoded
    Call<Object> sendCantPayReason(@Field("device_info") String deviceInfo, @Field("message") String message);

    @POST("user/feedback")
    @FormUrlEncoded
    Call<Object> sendFeedback(@Field("device_info") String deviceInfo, @Field("message") String message,
                              @Field("rating") int rating);

    /**
     * timeZone is a zone id such as "America/Sao_Paulo".
     */
    @POST("updatetoken")
    @FormUrlEncoded
    Call<Void> updateDeviceToken(@Field("device_token") String token, @Field("platform") String platform,
                                 @Field("app_version") String appVersion, @Field("device_info") String deviceInfo,
                                 @Field("timezone") String timeZone);

    /**
     * A text the server keeps per language, e.g. key "terms"; answered as a JSON string.
     */
    @GET("language-lines")
    Call<String> termsMultilineText(@Query("key") String key, @Query("locale") String locale);
}
