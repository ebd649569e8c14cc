/*
 * Uploads one stored sound log off the main thread. doInBackground only enqueues a Retrofit call
 * to PracticeService.practicesLogwithTime with the log's id, duration and time, so it returns
 * before any response arrives. On HTTP 200 the callback deletes the stored entry at the same
 * position and tells Flutter the practice finished. Every other code except 401, and every
 * transport failure, becomes an analytics event through eventLogs.
 */
package br.com.torlerel.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import br.com.torlerel.TorlerelApplication;
import br.com.torlerel.flutter.channels.MeditateFlutterChannel;
import br.com.torlerel.helper.Util;
import br.com.torlerel.object.SoundLog;
import br.com.torlerel.service.PracticeService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SendSound extends AsyncTask {

    List<SoundLog> soundLogs;
    int pos;
    Activity activity;

    public SendSound(Activity activity, List<SoundLog> soundLog, int pos) {
        this.soundLogs = soundLog;
        this.pos = pos;
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] objects) {

        sendSound(activity, soundLogs, pos);

        return null;
    }

    private void sendSound(Activity activity, final List<SoundLog> soundLogs, final int pos) {

        final SoundLog soundLog = soundLogs.get(pos);

        // A log saved without a time is stamped with the current date just before it is sent.
        if (soundLog.getTime() == null || soundLog.getTime().isEmpty()) {
            soundLog.setTime(Util.getCurrentDate());
        }

        TorlerelApplication application = (TorlerelApplication) activity.getApplication();
        application.getService(PracticeService.class, false).practicesLogwithTime(soundLog.getId(), soundLog.getDuration(), soundLog.getTime()).enqueue(new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                // Responses that arrive after the activity starts finishing are dropped, leaving
                // the stored log untouched.
                if (activity.isFinishing()) return;

                try {
                    // A 401 is neither logged nor treated as success. A 500, for example, logs
                    // network_failure_500_practices/log_with_time.
                    if (response.code() != 200 && response.code() != 401) {
                        eventLogs(activity, "network_failure_" + response.code() + "_practices/log_with_time");
                    }

                    if (response.code() == 200) {
                        // Deletion uses the index captured at construction, so it relies on the
                        // stored list not having shifted since the log was read.
                        SoundLog.delete(activity, pos);
                        MeditateFlutterChannel.Companion.updateFlutterOnPracticeFinish(soundLog.getId(), soundLog.getWebSlug(), false);
                    }

                } catch (Exception ignored) { }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable throwable) {

                // Only a 200 deletes the log, so after a failure it stays stored for a later sync.
                eventLogs(activity, "network_failure_practices/log_with_time");
            }

        });
    }

    public void eventLogs(Context context, String screen) {
        if (context == null || screen == null) return;

        try {
            TorlerelApplication.getAnalytics(context).setCurrentScreen((Activity) context, screen, null);
            Bundle bundle = new Bundle();
            bundle.putString("value", screen);
            TorlerelApplication.getAnalytics(context).logEvent(screen, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
