/*
 * Runs a foreground service that shows a custom media-player notification and relays taps on it to
 * a bound client. A start command with the "startforeground" action builds collapsed and expanded
 * RemoteViews, themes them by a screen number, wires the play/pause button back to this service
 * and the stop icon and notification body to a helper activity, then posts the result under id
 * 1101. "play" and "stop" commands are forwarded to the ServiceCallbacks a client registered
 * through setCallbacks after binding via LocalBinder. updateNotification and updateButtons edit
 * the same views and notification and repost them, so they depend on showNotification having run
 * first.
 */
package br.com.torlerel.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import br.com.torlerel.R;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.PracticesType;

public class PlayerNotificationService extends Service {
    /**
     * Collapsed and expanded layouts of the notification; they stay null until showNotification
     * runs, and every later visual change is made on them and then reposted.
     */
    RemoteViews views, bigViews;
    /**
     * The last built notification; reposting it under the same id 1101 replaces the visible one
     * rather than adding another.
     */
    Notification notification;
    /**
     * Set by a bound client; while null, play and stop commands reach the service but do nothing.
     */
    private BaseActivity.ServiceCallbacks serviceCallbacks;
    /**
     * A single binder handed to every binding client, giving it direct access to this service
     * instance.
     */
    IBinder mBinder = new LocalBinder();

    /**
     * Only a true argument has an effect: it hides play/pause, stop and seek in both layouts and
     * reposts. If called before showNotification, the null views throw, the exception is printed
     * and nothing is posted.
     */
    public void updateButtons(boolean isAudioPlayCompleted) {
        if (isAudioPlayCompleted) {
            try {
                views.setViewVisibility(R.id.ivPlayPause, View.GONE);
                views.setViewVisibility(R.id.ivStop, View.GONE);
                views.setViewVisibility(R.id.ivSeek, View.GONE);

                bigViews.setViewVisibility(R.id.ivPlayPause, View.GONE);
                bigViews.setViewVisibility(R.id.ivStop, View.GONE);
                bigViews.setViewVisibility(R.id.ivSeek, View.GONE);
                // RemoteViews edits only reach the screen once the notification is posted again.
                startForeground(1101, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification from the status bar.
        stopForeground(true);
    }

    public class LocalBinder extends Binder {
        /**
         * Lets a bound client obtain the service so it can register callbacks and push play-state
         * updates.
         */
        public PlayerNotificationService getServerInstance() {
            return PlayerNotificationService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without extras these defaults stay: empty title and message, and screen 1, which selects
        // the default blue gradient in showNotification.
        String title = "", message = "", hexColor = "";
        int screen = 1;
        try {
            if (intent != null) {
                if (intent.getExtras() != null) {
                    if (intent.getExtras().containsKey("title")) {
                        title = intent.getExtras().getString("title");
                    }
                    if (intent.getExtras().containsKey("message")) {
                        message = intent.getExtras().getString("message");
                    }
                    // the screen extra is only read when a message extra is present
                    if (intent.getExtras().containsKey("message")) {
                        // Bundle.getInt returns 0 when a message is present but no screen value
                        // was put.
                        screen = intent.getExtras().getInt("screen");
                    }
                    if (intent.getExtras().containsKey("hexColor")) {
                        hexColor = intent.getExtras().getString("hexColor");
                    }
                }
            }
            // Extras are read for every action, but only the "startforeground" action uses them;
            // any exception while reading or dispatching is printed and the method still returns
            // normally.
            if (intent != null && intent.getAction().equals(
                    "com.br.torlerel.action.startforeground")) {
                showNotification(screen, title, message, hexColor);
            } else if (intent != null && intent.getAction().equals("com.br.torlerel.action.play")) {

                if (serviceCallbacks != null) {
                    serviceCallbacks.playPauseAudio();
                }
            } else if (intent != null && intent.getAction().equals(
                    "com.br.torlerel.action.stop")) {
                if (serviceCallbacks != null) {
                    serviceCallbacks.stopAudio();
                }
            } else if (intent != null && intent.getAction().equals(
                    "com.br.torlerel.action.stopforeground")) {
                // Removes the notification first; stopSelf then ends the started service.
                stopForeground(true);
                stopSelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // START_STICKY lets the system recreate the service after it is killed, calling this
        // method again with a null intent, which the null checks turn into a no-op.
        return START_STICKY;
    }

    /**
     * Replaces any earlier callbacks; passing null detaches the client.
     */
    public void setCallbacks(BaseActivity.ServiceCallbacks callbacks) {
        serviceCallbacks = callbacks;
    }

    /**
     * Shows the pause icon while playing and the play icon while paused, in both layouts, then
     * reposts so the change is visible.
     */
    public void updateNotification(boolean isPlay) {
        try {
            views.setImageViewResource(R.id.ivPlayPause, isPlay ? R.drawable.ic_media_pause : R.drawable.ic_media_play);
            bigViews.setImageViewResource(R.id.ivPlayPause, isPlay ? R.drawable.ic_media_pause : R.drawable.ic_media_play);
            startForeground(1101, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds both RemoteViews from scratch on each call, so icons or buttons changed earlier by
     * updateNotification or updateButtons return to their layout defaults.
     */
    private void showNotification(int notificationType, String title, String message, String hexColor) {

        try {
            if (message == null) {
                message = "";
            }
            views = new RemoteViews(getPackageName(),
                    R.layout.player_notification_view);
            bigViews = new RemoteViews(getPackageName(),
                    R.layout.player_notification_expanded_view);
            // Picks the background by screen number: 4 and 7 share one gradient, 3 also swaps the
            // app icon for the white logo, and any number without a branch gets the blue gradient.
            if (notificationType == 2) {
                views.setInt(R.id.Mainll, "setBackgroundResource", R.drawable.yellow_bg_gradient);
                bigViews.setInt(R.id.Mainll, "setBackgroundResource", R.drawable.yellow_bg_gradient);
            } else if (notificationType == 3) {
                views.setImageViewResource(R.id.appIcon, R.drawable.ic_white_torlerel_logo);
                bigViews.setImageViewResource(R.id.appIcon, R.drawable.ic_white_torlerel_logo);
                views.setInt(R.id.Mainll, "setBackgroundResource", R.drawable.background_gradient);
                bigViews.setInt(R.id.Mainll, "setBackgroundResource", R.drawable.background_gradient);
            } else if (notificationType == 4 || notificationType == 7) {
                views.setInt(R.id.Mainll, "setBackgroundResource", R.drawable.mindfull_bg_gradient);
                bigViews.setInt(R.id.Mainll, "setBackgroundResource", R.drawable.mindfull_bg_gradient);
            } else if (notificationType == 5) {
                views.setInt(R.id.Mainll, "setBackgroundResource", R.drawable.fundamental_bg_gradient);
                bigViews.setInt(R.id.Mainll, "setBackgroundResource", R.drawable.fundamental_bg_gradient);
            } else if (notificationType == 6) {
                views.setInt(R.id.Mainll, "setBackgroundResource", R.drawable.cultivating_bg_gradient);
                bigViews.setInt(R.id.Mainll, "setBackgroundResource", R.drawable.cultivating_bg_gradient);
            } else if (notificationType == 9) {
                views.setInt(R.id.Mainll, "setBackgroundResource", R.drawable.sleep_bg_gradient);
                bigViews.setInt(R.id.Mainll, "setBackgroundResource", R.drawable.sleep_bg_gradient);
            } else if (notificationType == PracticesType.Universal.getType()) {
                // Color.parseColor needs a colour string such as "#336699"; an empty or malformed
                // hexColor throws, the outer catch prints it and no notification is posted.
                views.setInt(R.id.Mainll, "setBackgroundColor", Color.parseColor(hexColor));
                bigViews.setInt(R.id.Mainll, "setBackgroundColor", Color.parseColor(hexColor));
            } else {
                views.setInt(R.id.Mainll, "setBackgroundResource", R.drawable.camonho_blue_gradient);
                bigViews.setInt(R.id.Mainll, "setBackgroundResource", R.drawable.camonho_blue_gradient);
            }

            Intent playerIntent = new Intent(this, PlayerNotificationHelperActivity.class);
            // FLAG_IMMUTABLE exists only from API 23; newer platforms require pending intents to
            // declare their mutability.
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag = flag | PendingIntent.FLAG_IMMUTABLE;
            }
            // The three pending intents share request code 0 but differ in target or action, so
            // they stay distinct and FLAG_UPDATE_CURRENT only refreshes one that matches exactly.
            PendingIntent contentipendingIntent = PendingIntent.getActivity(this, 0, playerIntent, flag);

            Intent playIntent = new Intent(this, PlayerNotificationService.class);
            playIntent.setAction("com.br.torlerel.action.play");
            PendingIntent ppendingIntent = PendingIntent.getService(this, 0,
                    playIntent, flag);

            Intent stopIntent = new Intent(this, PlayerNotificationService.class);
            stopIntent.setAction("com.br.torlerel.action.stop");
            PendingIntent spendingIntent = PendingIntent.getService(this, 0,
                    stopIntent, flag);

            // The play/pause tap delivers the "play" action back to onStartCommand, which calls
            // playPauseAudio on the registered callbacks.
            views.setOnClickPendingIntent(R.id.llPlayPause, ppendingIntent);
            bigViews.setOnClickPendingIntent(R.id.llPlayPause, ppendingIntent);

            // The stop icon opens the same helper activity as a tap on the notification body.
            views.setOnClickPendingIntent(R.id.ivStop, contentipendingIntent);
            bigViews.setOnClickPendingIntent(R.id.ivStop, contentipendingIntent);

            // For a title of "Breathing" the text becomes the app name, a space, a bullet, a
            // space, then "Breathing".
            title = getString(R.string.app_name) + " " + '\u2022' + " " + title;
            views.setTextViewText(R.id.tvTitle, title);
            bigViews.setTextViewText(R.id.tvTitle, title);

            views.setTextViewText(R.id.tvMessage, message);
            bigViews.setTextViewText(R.id.tvMessage, message);

            // An empty message collapses its row instead of leaving a blank line.
            if (message.isEmpty()) {
                views.setViewVisibility(R.id.tvMessage, View.GONE);
                bigViews.setViewVisibility(R.id.tvMessage, View.GONE);
            }

            // The seek control is hidden in every newly built notification.
            views.setViewVisibility(R.id.ivSeek, View.GONE);
            bigViews.setViewVisibility(R.id.ivSeek, View.GONE);

            // Both icons are looked up by resource name at run time; getIdentifier returns 0 when
            // no drawable with that name exists.
            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("ic_launcher", "drawable", getPackageName()));
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created only once; builders on versions before API 26 ignore the
                // channel id.
                if (notificationManager.getNotificationChannel(getString(R.string.notification_channel_id_low)) == null)
                    createChannel();
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.notification_channel_id_low));
            builder.setLargeIcon(largeIcon);
            builder.setSmallIcon(getResources().getIdentifier("ic_stat_ic_white_launcher", "drawable", getPackageName()));
            builder.setOngoing(true);
            // Fields are set directly on the built notification, overriding the builder: custom
            // layouts, low priority, no default sound, light or vibration, and a body tap that
            // opens the helper activity.
            notification = builder.build();

            notification.contentView = views;
            notification.priority = Notification.PRIORITY_LOW;
            notification.bigContentView = bigViews;
            notification.contentIntent = contentipendingIntent;
            notification.defaults = 0;
            notification.sound = null;

            // Each call reposts under the same id 1101, so a new screen replaces the previous
            // notification.
            startForeground(1101, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Low importance with sound and vibration disabled keeps the player notification silent on
     * every update.
     */
    public void createChannel() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                CharSequence name = getString(R.string.notification_channel_name_low);
                String description = getString(R.string.notification_channel_desc);

                NotificationChannel mChannel = new NotificationChannel(getString(R.string.notification_channel_id_low), name, NotificationManager.IMPORTANCE_LOW);
                mChannel.setDescription(description);
                mChannel.setSound(null, null);

                // Configure the notification channel.
                mChannel.enableLights(true);
                // Sets the notification light color for notifications posted to this
                // channel, if the device supports this feature.
                mChannel.setLightColor(Color.RED);
                mChannel.enableVibration(false);
                mChannel.setVibrationPattern(new long[]{0L});

                notificationManager.createNotificationChannel(mChannel);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
