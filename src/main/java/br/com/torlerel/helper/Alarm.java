package br.com.torlerel.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

import br.com.torlerel.feature_reminders.RemindersConstants;
import br.com.torlerel.receiver.AlarmReceiver;

/**
 * The reminders of the legacy screens: each is saved as "hour:minute" under its key with its
 * alarm id, and armed as a repeating alarm that {@link AlarmReceiver} turns into a notification.
 * A key of one week day ("..._week_day_" [+ program slug] + the Calendar day, 1 = Sunday to
 * 7 = Saturday, as the screens build it from WeekdayEntity.getId()) repeats weekly on that day;
 * any other key daily. {@link #start} arms the saved ones again when the app starts.
 */
public class Alarm {

    /** Extra of the broadcast: the reminder's key (a program's reminder also carries its web slug). */
    public static final String EXTRA_KEY = "alarm_key";
    /**
     * The reminders the app sets by itself after install or login (SetAlarmInitial), not the user:
     * they notify only while the default alarms are enabled (the strategic messages setting).
     */
    public static final String STRATEGIC_KEY_PREFIX = "install_login_alarm";

    private static final String PREFERENCES = Alarm.class.toString();
    private static final String ID_SUFFIX = "_id";
    private static final String SLUG_SUFFIX = "_slug";
    private static final String DEFAULT_ENABLE = "alarm_default_enable";
    private static final String WEEK_DAY = "week_day_";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void start(Context context) {
        SharedPreferences preferences = preferences(context);
        for (String key : preferences.getAll().keySet()) {
            if (key.endsWith(ID_SUFFIX) || key.endsWith(SLUG_SUFFIX) || key.equals(DEFAULT_ENABLE)) continue;
            String time = preferences.getString(key, null);
            int alarmId = preferences.getInt(key + ID_SUFFIX, 0);
            if (time != null) arm(context, time, key, alarmId, preferences.getString(key + SLUG_SUFFIX, null));
        }
    }

    public static void saveAlarmCustom(Context context, String time, String key, int alarmId) {
        saveAlarmCustomUni(context, time, key, alarmId, null);
    }

    /** A reminder of a program (webSlug): its notification is that program's. */
    public static void saveAlarmCustomUni(Context context, String time, String key, int alarmId, String webSlug) {
        preferences(context).edit().putString(key, time).putInt(key + ID_SUFFIX, alarmId)
                .putString(key + SLUG_SUFFIX, webSlug).apply();
        arm(context, time, key, alarmId, webSlug);
    }

    /** As above; the program's id is not needed, its alarm id already tells its days apart. */
    public static void saveAlarmCustomUni(Context context, String time, String key, int alarmId, String webSlug, int programId) {
        saveAlarmCustomUni(context, time, key, alarmId, webSlug);
    }

    public static String getAlarmCustom(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void clearAlarmCustom(Context context, String key, int alarmId) {
        preferences(context).edit().remove(key).remove(key + ID_SUFFIX).remove(key + SLUG_SUFFIX).apply();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(context, key, alarmId, null));
    }

    public static boolean alarmDefaultIsEnable(Context context) {
        return preferences(context).getBoolean(DEFAULT_ENABLE, true);
    }

    public static void saveAlarmDefaultEnable(Context context, boolean enable) {
        preferences(context).edit().putBoolean(DEFAULT_ENABLE, enable).apply();
    }

    private static void arm(Context context, String time, String key, int alarmId, String webSlug) {
        String[] parts = time.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int weekDay = weekDay(key);
        if (weekDay != 0) {
            calendar.set(Calendar.DAY_OF_WEEK, weekDay);
            // set(DAY_OF_WEEK) stays within the current week, which may be before now.
            while (calendar.getTimeInMillis() <= System.currentTimeMillis()) calendar.add(Calendar.WEEK_OF_YEAR, 1);
        } else if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                weekDay != 0 ? AlarmManager.INTERVAL_DAY * 7 : AlarmManager.INTERVAL_DAY,
                pendingIntent(context, key, alarmId, webSlug));
    }

    /** The Calendar day a week-day key ends with, or 0 for a daily key. */
    private static int weekDay(String key) {
        if (!key.contains(WEEK_DAY)) return 0;
        char last = key.charAt(key.length() - 1);
        return last >= '1' && last <= '7' ? last - '0' : 0;
    }

    /** The alarm's identity is its id (request code); key and slug ride along as extras. */
    private static PendingIntent pendingIntent(Context context, String key, int alarmId, String webSlug) {
        Intent intent = new Intent(context, AlarmReceiver.class)
                .putExtra(EXTRA_KEY, key)
                .putExtra(RemindersConstants.WEB_SLUG, webSlug);
        return PendingIntent.getBroadcast(context, alarmId, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
