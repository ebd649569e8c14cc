/*
 * Starts uploading stored sound logs when the device is online, launching a SendSound for the
 * first entry only. An empty list or any exception ends the call quietly.
 */
package br.com.torlerel.helpers;

import android.app.Activity;

import br.com.torlerel.helper.Util;
import br.com.torlerel.object.SoundLog;

import java.util.List;

public class SyncOfflineLogs {
    public static void run(Activity activity) {
        if(!Util.isOnline(activity)) return;

        try {
            List<SoundLog> soundLog = SoundLog.get(activity);

            if (soundLog.size() > 0) {
                new SendSound(activity, soundLog, 0).execute();
            }
        } catch (Exception ignore) { }
    }
}
