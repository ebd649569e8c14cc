package br.com.torlerel.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.room.Room;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import br.com.torlerel.R;
import br.com.torlerel.TorlerelApplication;
import br.com.torlerel.room.Partner.Partner;
import br.com.torlerel.room.Partner.PartnerDatabase;
import br.com.torlerel.util.Constants;

import com.singular.sdk.Singular;

public class Util {

    /** The date and time form the server uses, e.g. "2024-03-05 14:30:00". */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";
    private static final String FILE_PROVIDER = ".fileprovider";

    // ---- user defaults: the app's own key/value store, apart from the account settings ----

    private static SharedPreferences userDefaults(Context context) {
        return context.getSharedPreferences(Util.class.toString(), Context.MODE_PRIVATE);
    }

    /** The stored text, or null when the key was never saved. */
    public static String getStringFromUserDefaults(Context context, String key) {
        return userDefaults(context).getString(key, null);
    }

    public static void saveStringToUserDefaults(Context context, String key, String value) {
        userDefaults(context).edit().putString(key, value).apply();
    }

    /** False when the key was never saved. */
    public static boolean getBooleanFromUserDefaults(Context context, String key) {
        return userDefaults(context).getBoolean(key, false);
    }

    public static void saveBooleanToUserDefaults(Context context, String key, boolean value) {
        userDefaults(context).edit().putBoolean(key, value).apply();
    }

    /** 0 when the key was never saved. */
    public static int getIntFromUserDefaults(Context context, String key) {
        return userDefaults(context).getInt(key, 0);
    }

    public static void saveIntegerToUserDefaults(Context context, String key, int value) {
        userDefaults(context).edit().putInt(key, value).apply();
    }

    /** Null when the key was never saved. */
    public static Long getLongFromUserDefaults(Context context, String key) {
        SharedPreferences preferences = userDefaults(context);
        return preferences.contains(key) ? preferences.getLong(key, 0L) : null;
    }

    public static void saveLongToUserDefaults(Context context, String key, long value) {
        userDefaults(context).edit().putLong(key, value).apply();
    }

    // ---- session ----

    /**
     * Ends the session on this device: forgets the account and the subscription flag, clears the
     * user defaults and the cached server answers, keeps "did_logout" set, and opens the app's
     * first screen in a new task.
     */
    public static void doLogout(Context context) {
        Configurations.saveAuthentication(context, null);
        Configurations.saveSubscription(context, false);
        userDefaults(context).edit().clear().putBoolean("did_logout", true).commit();
        context.deleteDatabase(DatabaseHelper.DATABASE_NAME);
        TorlerelApplication.releasePlayer();

        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (start != null) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(start);
        }
    }

    /** Starts the Singular attribution SDK once an account has signed in. */
    public static void initSingularSdk(Context context) {
        Singular.init(context);
    }

    /**
     * True when the stored partnership enables the program with this web slug and has not
     * expired. No partner row or slug gives false; an expiry date that cannot be read counts as
     * expired.
     */
    public static boolean verifyPartnerWebSlug(Context context, String webSlug) {
        if (webSlug == null) return false;
        PartnerDatabase database = Room.databaseBuilder(context.getApplicationContext(), PartnerDatabase.class, "partner_database.db")
                .allowMainThreadQueries()
                .build();
        try {
            Partner partner = database.partnerDao().getPartner();
            if (partner == null || partner.getEnabled_program_slugs() == null) return false;
            if (partner.getExpire_date() != null) {
                Date expireDate = parseDate(partner.getExpire_date());
                if (expireDate == null || expireDate.before(new Date())) return false;
            }
            for (String slug : partner.getEnabled_program_slugs().split(",")) {
                if (slug.trim().equals(webSlug)) return true;
            }
            return false;
        } finally {
            database.close();
        }
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    // ---- dates and times ----

    /** Now in milliseconds, as text: the time stamp stored with each cached server answer. */
    public static String getCurrentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentSimpleDate() {
        return new SimpleDateFormat(DATE, Locale.US).format(new Date());
    }

    /**
     * Whole hours since a time stamp from {@link #getCurrentTimestamp}. Text that is no time
     * stamp reads as infinitely old.
     */
    public static long getHours(String timestamp) {
        try {
            return TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - Long.parseLong(timestamp.trim()));
        } catch (NullPointerException | NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    /**
     * True when the first date ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") is after the second, e.g.
     * today after a subscription's end date. Unreadable dates count as after.
     */
    public static boolean compareDates(String date, String otherDate) {
        Date first = parseDate(date);
        Date second = parseDate(otherDate);
        return first == null || second == null || first.after(second);
    }

    /** Whole days from the given date until now. */
    public static long dateDifference(Date date) {
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - date.getTime());
    }

    /** A server date ("yyyy-MM-dd HH:mm:ss", ISO or "yyyy-MM-dd"); unreadable text gives the epoch. */
    public static Date convertStringToDate(String date) {
        Date parsed = parseDate(date);
        return parsed == null ? new Date(0) : parsed;
    }

    public static Date convertMillisecondToDate(long milliseconds) {
        return new Date(milliseconds);
    }

    /** Milliseconds as "yyyy-MM-dd HH:mm:ss", the form of a post's created_at. */
    public static String convertDatetoString(long milliseconds) {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(new Date(milliseconds));
    }

    /**
     * A diary day heading such as "5 de março de 2024": of createdAt when given, otherwise of the
     * local time in milliseconds. The connecting word is passed in its language.
     */
    public static String getDate(String createdAt, String connector, long time) {
        Date date = createdAt == null || createdAt.isEmpty() ? new Date(time) : convertStringToDate(createdAt);
        String day = new SimpleDateFormat("d", Locale.getDefault()).format(date);
        String month = new SimpleDateFormat("MMMM", Locale.getDefault()).format(date);
        String year = new SimpleDateFormat("yyyy", Locale.getDefault()).format(date);
        return day + " " + connector + " " + month + " " + connector + " " + year;
    }

    private static Date parseDate(String date) {
        if (date == null) return null;
        for (String pattern : new String[]{DATE_TIME, "yyyy-MM-dd'T'HH:mm:ss", DATE}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(date.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * A duration written "mm:ss", "hh:mm:ss" or "ss" in milliseconds; "05:00" gives 300000. Null
     * or empty text gives 0.
     */
    public static int parseTimeToMilliSeconds(String time) {
        if (time == null || time.trim().isEmpty()) return 0;
        String[] parts = time.trim().split(":");
        long seconds = 0;
        for (String part : parts) {
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return (int) (seconds * 1000);
    }

    /** Milliseconds as "mm:ss", minutes not wrapped at the hour: 5000 gives "00:05". */
    public static String getTime(long milliseconds) {
        long totalSeconds = Math.max(0, milliseconds) / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /** A player position as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String stringForTime(long milliseconds) {
        long totalSeconds = Math.max(0, milliseconds) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    // ---- sharing ----

    /** The invitation text shared through the other apps. */
    private static String shareText(Context context) {
        return context.getString(R.string.get_torlerel_app_train_mind) + " " + context.getString(R.string.content_app_site);
    }

    /** Shares the invitation text through the app with this package, or any app if it has none. */
    public static void shareMessage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, shareText(context))
                .setPackage(packageName);
        try {
            startFrom(context, intent);
        } catch (ActivityNotFoundException e) {
            shareIntent(context);
        }
    }

    /** Shares the invitation text through an app the user picks. */
    public static void shareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, shareText(context));
        startFrom(context, Intent.createChooser(intent, context.getString(R.string.choose_how_share)));
    }

    /** Shares the app's icon with the invitation text to Instagram. */
    public static void createInstagramIntent(Activity activity) {
        try {
            Drawable icon = activity.getPackageManager().getApplicationIcon(activity.getPackageName());
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                    Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            icon.draw(new Canvas(bitmap));
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, savePng(activity, bitmap, "instagram_share.png"))
                    .putExtra(Intent.EXTRA_TEXT, shareText(activity))
                    .setPackage("com.instagram.android")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (PackageManager.NameNotFoundException | IOException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares a picture of the view through an app the user picks. A scroll view is drawn whole,
     * with the parts scrolled out of sight.
     */
    public static void shareImage(Context context, View view) {
        View content = view;
        if ((view instanceof ScrollView || view instanceof NestedScrollView) && ((ViewGroup) view).getChildCount() > 0) {
            content = ((ViewGroup) view).getChildAt(0);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, content.getWidth()), Math.max(1, content.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (content.getBackground() == null && view.getBackground() != null) {
            view.getBackground().draw(canvas);
        }
        content.draw(canvas);
        try {
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, savePng(context, bitmap, "share_image.png"))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startFrom(context, Intent.createChooser(intent, context.getString(R.string.choose_how_share)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes the picture to the cache's "shared" folder and returns its content Uri. */
    private static Uri savePng(Context context, Bitmap bitmap, String name) throws IOException {
        File folder = new File(context.getCacheDir(), "shared");
        if (!folder.exists() && !folder.mkdirs()) throw new IOException("Cannot create " + folder);
        File file = new File(folder, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER, file);
    }

    private static void startFrom(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // ---- keyboard ----

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Opens the keyboard for the view that has the focus. */
    public static void showKeyboard(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        if (focus == null) return;
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
    }

    // ---- texts ----

    /** "name/version (Linux;Android release)", the user agent the players send. */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    /** The name of a supported language in that language, or null for any other code. */
    public static String getLanguageNameFromCode(String code) {
        if ("pt".equals(code)) return "Português";
        if ("es".equals(code)) return "Español";
        if ("en".equals(code)) return "English";
        return null;
    }

    /** The server's numeric id of the chosen app language, English ("3") when none is chosen. */
    public static String getLanguageCode(Context context) {
        Integer id = Constants.supportedLanguagesCodeWithId.get(Configurations.getStringConfiguration(context, "app_language"));
        return String.valueOf(id == null ? Constants.supportedLanguagesCodeWithId.get("en") : id);
    }

    /** "mARIA" gives "Maria". */
    public static String toFirstLetterUpperCase(String text) {
        if (text == null || text.isEmpty()) return text;
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1).toLowerCase(Locale.getDefault());
    }

    public static String getURLFacebookProfilePicture(String userId) {
        return "https://graph.facebook.com/" + userId + "/picture?type=large";
    }

    public static int convertDip2Pixels(Context context, int dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics()));
    }

    /** The whole text of a raw resource. */
    public static String readRawTextFile(Context context, int resourceId) {
        StringBuilder text = new StringBuilder();
        try (InputStream in = context.getResources().openRawResource(resourceId);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (text.length() > 0) text.append('\n');
                text.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    // ---- the cached practice catalogue (the "practices" answer kept in DatabaseHelper) ----

    /** The cached programs of the "practices" answer, or null when nothing is cached. */
    public static java.util.List<br.com.torlerel.entity.PracticeEntity> getCachedPractices(Context context) {
        DatabaseHelper db = new DatabaseHelper(context);
        try (android.database.Cursor cursor = db.getServiceData("practices")) {
            if (!cursor.moveToFirst()) return null;
            return new com.google.gson.Gson().fromJson(cursor.getString(2),
                    new com.google.gson.reflect.TypeToken<java.util.List<br.com.torlerel.entity.PracticeEntity>>() {
                    }.getType());
        } catch (RuntimeException e) {
            return null;
        } finally {
            db.close();
        }
    }

    /** The cached program with this name ("Caminho", "Programa CEB" ...), ignoring case; null if absent. */
    public static br.com.torlerel.entity.PracticeEntity getPracticeFromDatabase(Context context, String name) {
        java.util.List<br.com.torlerel.entity.PracticeEntity> practices = getCachedPractices(context);
        if (practices == null || name == null) return null;
        for (br.com.torlerel.entity.PracticeEntity practice : practices) {
            if (practice != null && name.equalsIgnoreCase(practice.getName())) return practice;
        }
        return null;
    }

    /** The cached program with this web slug ("sono", "mindfulness-em-familia" ...); null if absent. */
    public static br.com.torlerel.entity.PracticeEntity getPracticeFromDatabaseOne(Context context, String webSlug) {
        java.util.List<br.com.torlerel.entity.PracticeEntity> practices = getCachedPractices(context);
        if (practices == null || webSlug == null) return null;
        for (br.com.torlerel.entity.PracticeEntity practice : practices) {
            if (practice != null && webSlug.equalsIgnoreCase(practice.getWeb_slug())) return practice;
        }
        return null;
    }

    /**
     * The 1-based position of the step a path (its steps in order) has reached: one past the
     * leading steps whose practices were all listened to (progress above 0). 1 for a new user or
     * no steps; steps.size() + 1 once the whole path is done.
     */
    public static int lastPositionEnable(Context context, java.util.List<br.com.torlerel.entity.SubCategoryEntity> steps) {
        int done = 0;
        if (steps != null) {
            for (br.com.torlerel.entity.SubCategoryEntity step : steps) {
                java.util.List<br.com.torlerel.entity.PracticeDetailEntity> practices = step.getPractices();
                if (practices == null || practices.isEmpty()) break;
                boolean listened = true;
                for (br.com.torlerel.entity.PracticeDetailEntity practice : practices) {
                    if (practice.getProgress() <= 0) {
                        listened = false;
                        break;
                    }
                }
                if (!listened) break;
                done++;
            }
        }
        return done + 1;
    }

    /** Whether the 11 digits form a valid CPF (both check digits right, not all digits equal). */
    public static boolean isValid(String cpf) {
        if (cpf == null || !cpf.matches("\\d{11}") || cpf.chars().distinct().count() == 1) return false;
        for (int length = 9; length <= 10; length++) {
            int sum = 0;
            for (int i = 0; i < length; i++) {
                sum += (cpf.charAt(i) - '0') * (length + 1 - i);
            }
            int digit = 11 - sum % 11;
            if (digit >= 10) digit = 0;
            if (digit != cpf.charAt(length) - '0') return false;
        }
        return true;
    }
}
