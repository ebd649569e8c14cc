package br.com.torlerel.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import java.util.Locale;

import br.com.torlerel.R;
import br.com.torlerel.feature_reminders.RemindersConstants;
import br.com.torlerel.helper.Alarm;
import br.com.torlerel.helper.Configurations;

/**
 * Fired by the reminder alarms (helper.Alarm and the reminders feature's RemindersHoursHelper):
 * posts the reminder notification, which opens the app. The gratitude diary's reminders ask for
 * the diary, the others for a practice; the text is in the app's language ("app_language" extra,
 * else the saved setting). The app's own re-engagement alarms stay silent while the strategic
 * messages are off.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final String CHANNEL_ID = "reminders";
    /** The web slug the reminders feature gives the gratitude diary's reminder. */
    private static final String GRATITUDE_KEY_PREFIX = "gratitude_";

    @Override
    public void onReceive(Context context, Intent intent) {
        String key = intent.getStringExtra(Alarm.EXTRA_KEY);
        if (key != null && key.startsWith(Alarm.STRATEGIC_KEY_PREFIX) && !Alarm.alarmDefaultIsEnable(context)) {
            return;
        }
        String webSlug = intent.getStringExtra(RemindersConstants.WEB_SLUG);
        boolean gratitude = RemindersConstants.DIARY_OF_GRATITUDE.equals(webSlug) || (key != null && key.startsWith(GRATITUDE_KEY_PREFIX));
        String language = intent.getStringExtra(RemindersConstants.APP_LANGUAGE);
        if (TextUtils.isEmpty(language)) language = Configurations.getStringConfiguration(context, RemindersConstants.APP_LANGUAGE);
        Context texts = inLanguage(context, language);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    texts.getString(R.string.reminder_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent content = open == null ? null : PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_ic_white_launcher)
                .setContentTitle(texts.getString(gratitude ? R.string.diary_of_gratitude : R.string.app_name))
                .setContentText(texts.getString(gratitude ? R.string.gratitude_new_info : R.string.reminder_notification_text))
                .setContentIntent(content)
                .setAutoCancel(true);
        // One notification per program (or per kind of reminder): a later one replaces it.
        String tag = webSlug != null ? webSlug : gratitude ? RemindersConstants.DIARY_OF_GRATITUDE : null;
        manager.notify(tag == null ? 0 : tag.hashCode(), builder.build());
    }

    /** The context whose resources speak the given language code; the device's for none. */
    private static Context inLanguage(Context context, String language) {
        if (TextUtils.isEmpty(language)) return context;
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
