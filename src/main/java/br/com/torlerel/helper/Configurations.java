package br.com.torlerel.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import br.com.torlerel.TorlerelApplication;
import br.com.torlerel.entity.AuthEntity;

/**
 * The account and the settings, kept in the preferences file named after the application class
 * ("class br.com.torlerel.TorlerelApplication"), which the Kotlin data sources read too.
 */
public class Configurations {

    private static final String AUTHENTICATION = "authentication";
    private static final String SUBSCRIPTION = "subscription";
    private static final String DEVICE_TOKEN = "device_token";

    /** The app's settings file, shared by the saved lists of object/ and entity/. */
    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(TorlerelApplication.class.toString(), Context.MODE_PRIVATE);
    }

    /** The saved account, or null when nobody is logged in. */
    public static AuthEntity getAuthentication(Context context) {
        String json = preferences(context).getString(AUTHENTICATION, null);
        return json == null ? null : new Gson().fromJson(json, AuthEntity.class);
    }

    public static void saveAuthentication(Context context, AuthEntity authEntity) {
        saveAuthentication(context, authEntity, true);
    }

    /**
     * With commit the account is written before this returns (a login opens the next screen at
     * once); without it the write goes on in the background (a name or picture edit).
     */
    public static void saveAuthentication(Context context, AuthEntity authEntity, boolean commit) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (authEntity == null) editor.remove(AUTHENTICATION);
        else editor.putString(AUTHENTICATION, new Gson().toJson(authEntity));
        if (commit) editor.commit();
        else editor.apply();
    }

    public static boolean getSubscription(Context context) {
        return preferences(context).getBoolean(SUBSCRIPTION, false);
    }

    public static boolean getSubscriptionStatus(Context context) {
        return getSubscription(context);
    }

    public static void saveSubscription(Context context, boolean subscription) {
        preferences(context).edit().putBoolean(SUBSCRIPTION, subscription).apply();
    }

    /** An on/off setting, off until set. */
    public static boolean getConfiguration(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    /** An on/off setting that is on until the user turns it off. */
    public static boolean getConfigurationSetting(Context context, String key) {
        return preferences(context).getBoolean(key, true);
    }

    public static void saveConfiguration(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getStringConfiguration(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void saveStringConfiguration(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getDeviceToken(Context context) {
        return preferences(context).getString(DEVICE_TOKEN, "");
    }

    public static void saveDeviceTokem(Context context, String token) {
        preferences(context).edit().putString(DEVICE_TOKEN, token).apply();
    }
}
