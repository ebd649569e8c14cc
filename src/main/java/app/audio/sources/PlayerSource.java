package app.audio.sources;

import android.media.MediaPlayer;

import player.SoundPoolPlayer;

/**
 * Source of audio data for a player.
 *
 * @see UrlSource
 */
public interface PlayerSource {

    /**
     * Sets [this] source to [soundPoolPlayer].
     *
     * @param soundPoolPlayer A MediaPlayer-Interface for SoundPool implementation
     */
    void setForSoundPool(SoundPoolPlayer soundPoolPlayer);

    /**
     * Sets [this] source to [mediaPlayer].
     *
     * @param mediaPlayer A MediaPlayer-Interface for native implementation
     */
    void setForMediaPlayer(MediaPlayer mediaPlayer);

}
