// Stand-in for ExoPlayer's Player interface (no served ExoPlayer version has both the 2.9 and the
// 2.12+ calls that the code makes).
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;
    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;

    /**
     * Every method has an empty default, so listeners override only what they need. The stand-in
     * calls onLoadingChanged, onPlayerStateChanged and onPlayerError; the others are there for the
     * app's listeners to override.
     */
    interface EventListener {
        default void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
        }

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        /** Called when the playback state or playWhenReady changes. */
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        /** The player is back in STATE_IDLE when this is called. */
        default void onPlayerError(ExoPlaybackException error) {
        }

        default void onPositionDiscontinuity(int reason) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        default void onSeekProcessed() {
        }
    }

    void addListener(EventListener listener);

    void setMediaItem(MediaItem mediaItem);

    /** Starts loading the media item set last; does nothing unless the player is idle. */
    void prepare();

    void play();

    void pause();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void setRepeatMode(int repeatMode);

    int getRepeatMode();

    int getPlaybackState();

    /** Duration in ms, or Long.MIN_VALUE + 1 (ExoPlayer's TIME_UNSET) while it is not known. */
    long getDuration();

    long getCurrentPosition();

    long getBufferedPosition();

    void seekTo(long positionMs);

    /** Stops playback and returns to STATE_IDLE; the media stays set, so prepare() starts again. */
    void stop();

    /** As stop(); with reset the media and position are forgotten too. */
    void stop(boolean reset);

    void release();
}
