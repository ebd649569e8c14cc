package br.com.torlerel.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

import br.com.torlerel.receiver.AlarmReceiver;

/**
 * Daily reminders: each is saved as "hour:minute" under its key with its alarm id, and armed as a
 * repeating alarm that {@link AlarmReceiver} turns into a notification. {@link #start} arms the
 * saved ones again when the app starts.
 */
public class Alarm {

    private static final String PREFERENCES = Alarm.class.toString();
    private static final String ID_SUFFIX = "_id";
    private static final String SLUG_SUFFIX = "_slug";
    private static final String DEFAULT_ENABLE = "alarm_default_enable";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void start(Context context) {
        SharedPreferences preferences = preferences(context);
        for (String key : preferences.getAll().keySet()) {
            if (key.endsWith(ID_SUFFIX) || key.endsWith(SLUG_SUFFIX) || key.equals(DEFAULT_ENABLE)) continue;
            String time = preferences.getString(key, null);
            int alarmId = preferences.getInt(key + ID_SUFFIX, 0);
            if (time != null) arm(context, time, alarmId, preferences.getString(key + SLUG_SUFFIX, null));
        }
    }

    public static void saveAlarmCustom(Context context, String time, String key, int alarmId) {
        saveAlarmCustomUni(context, time, key, alarmId, null);
    }

    /** A reminder of a program: its notification opens that program (webSlug). */
    public static void saveAlarmCustomUni(Context context, String time, String key, int alarmId, String webSlug) {
        preferences(context).edit().putString(key, time).putInt(key + ID_SUFFIX, alarmId)
                .putString(key + SLUG_SUFFIX, webSlug).apply();
        arm(context, time, alarmId, webSlug);
    }

    public static String getAlarmCustom(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void clearAlarmCustom(Context context, String key, int alarmId) {
        preferences(context).edit().remove(key).remove(key + ID_SUFFIX).remove(key + SLUG_SUFFIX).apply();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(context, alarmId, null));
    }

    public static boolean alarmDefaultIsEnable(Context context) {
        return preferences(context).getBoolean(DEFAULT_ENABLE, true);
    }

    public static void saveAlarmDefaultEnable(Context context, boolean enable) {
        preferences(context).edit().putBoolean(DEFAULT_ENABLE, enable).apply();
    }

    private static void arm(Context context, String time, int alarmId, String webSlug) {
        String[] parts = time.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_MONTH, 1);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent(context, alarmId, webSlug));
    }

    private static PendingIntent pendingIntent(Context context, int alarmId, String webSlug) {
        Intent intent = new Intent(context, AlarmReceiver.class).putExtra("web_slug", webSlug);
        return PendingIntent.getBroadcast(context, alarmId, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
