/*
 * Turns content-change notifications into volume updates: each onChange reads the current
 * music-stream volume from the AudioManager obtained at construction and hands it to the listener.
 * Notifications arrive only once the observer is registered with a ContentResolver.
 */
package br.com.torlerel.helper;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

public class SettingsContentObserver extends ContentObserver {

    VolumeChangeListener listener;
    private AudioManager audioManager;

    public SettingsContentObserver(Context context, Handler handler,VolumeChangeListener listener) {
        super(handler);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return false;
    }

    @Override
    public void onChange(boolean selfChange) {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        listener.onVolumeChanged(currentVolume);
    }

    public interface VolumeChangeListener{
        void onVolumeChanged(int volume);
    }
}
