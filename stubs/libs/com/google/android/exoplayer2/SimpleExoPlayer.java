// Stand-in for ExoPlayer's SimpleExoPlayer: plays through the platform's android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The state follows the media: prepare() goes to STATE_BUFFERING, the MediaPlayer's "prepared" to
 * STATE_READY, and reaching the duration to STATE_ENDED (or back to the start, when looping).
 * The duration is the MediaPlayer's; the position advances with elapsed real time while playing
 * (SystemClock.elapsedRealtime), and a main-Looper Handler wakes at the expected end. Listeners are
 * called on the main Looper. Use the player from the main thread.
 */
public class SimpleExoPlayer implements ExoPlayer {
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only onLoadingChanged, onPlayerStateChanged and onPlayerError are ever called on these
     * listeners; ExoPlayer also reports timeline, track and position-discontinuity changes, for
     * example after a seek.
     */
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable endCheck = this::onEndCheck;

    @Nullable
    private MediaItem mediaItem;
    private boolean loopingSource;
    @Nullable
    private MediaPlayer mediaPlayer;
    private boolean mediaPlayerPrepared;
    private boolean released;

    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private long durationMs = TIME_UNSET;
    private long bufferedMs;
    /** The position at anchorRealtimeMs; while playing, the time since then is added to it. */
    private long anchorPositionMs;
    private long anchorRealtimeMs;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        setMedia(mediaItem, false);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        setMedia(mediaSource.getMediaItem(), mediaSource instanceof LoopingMediaSource);
        prepare();
    }

    private void setMedia(MediaItem item, boolean looping) {
        if (released) {
            return;
        }
        releaseMediaPlayer();
        mediaItem = item;
        loopingSource = looping;
        durationMs = TIME_UNSET;
        bufferedMs = 0;
        anchorPositionMs = 0;
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void prepare() {
        if (released || playbackState != STATE_IDLE) {
            return;
        }
        if (mediaItem == null) {
            setPlaybackState(STATE_ENDED);
            return;
        }
        setPlaybackState(STATE_BUFFERING);
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(true);
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        mediaPlayerPrepared = false;
        player.setOnPreparedListener(this::onPrepared);
        player.setOnCompletionListener(mp -> onMediaCompleted());
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (durationMs != TIME_UNSET) {
                bufferedMs = durationMs * percent / 100;
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail(new ExoPlaybackException("MediaPlayer error " + what + " (" + extra + ")", null));
            return true;
        });
        try {
            Uri uri = mediaItem.uri;
            if (uri == null) {
                throw new IOException("The media has no Uri");
            }
            if (RawResourceDataSource.RAW_RESOURCE_SCHEME.equals(uri.getScheme())) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + uri.getLastPathSegment());
            }
            player.setDataSource(context, uri);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            ExoPlaybackException error = new ExoPlaybackException("Cannot open " + mediaItem.uri, e);
            // Like ExoPlayer, the error arrives after prepare() has returned.
            handler.post(() -> {
                if (mediaPlayer == player) {
                    fail(error);
                }
            });
        }
    }

    private void onPrepared(MediaPlayer player) {
        if (player != mediaPlayer) {
            return;
        }
        mediaPlayerPrepared = true;
        int duration = player.getDuration();
        durationMs = duration > 0 ? duration : TIME_UNSET;
        String scheme = mediaItem == null || mediaItem.uri == null ? null : mediaItem.uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            bufferedMs = durationMs == TIME_UNSET ? 0 : durationMs;
        }
        player.setLooping(isLooping());
        if (durationMs != TIME_UNSET && anchorPositionMs > durationMs) {
            anchorPositionMs = durationMs;
        }
        if (anchorPositionMs > 0) {
            player.seekTo((int) anchorPositionMs);
        }
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(false);
        }
        if (durationMs != TIME_UNSET && anchorPositionMs >= durationMs && !isLooping()) {
            setPlaybackState(STATE_ENDED);
            return;
        }
        // Once READY, this stub never goes back to STATE_BUFFERING, even when a streamed
        // MediaPlayer stalls; ExoPlayer drops to STATE_BUFFERING whenever it runs out of data.
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        setPlaybackState(STATE_READY);
        updatePlaying();
    }

    /**
     * REPEAT_MODE_ALL does not count as looping here, while ExoPlayer repeats a lone item under
     * REPEAT_MODE_ALL just as under REPEAT_MODE_ONE.
     */
    private boolean isLooping() {
        return loopingSource || repeatMode == REPEAT_MODE_ONE;
    }

    private boolean isPlaying() {
        return playbackState == STATE_READY && playWhenReady && !released;
    }

    /** Starts or pauses the MediaPlayer and the end check to match the state and playWhenReady. */
    private void updatePlaying() {
        handler.removeCallbacks(endCheck);
        if (mediaPlayer == null || !mediaPlayerPrepared) {
            return;
        }
        if (isPlaying()) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            scheduleEndCheck();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private void scheduleEndCheck() {
        if (durationMs != TIME_UNSET) {
            handler.postDelayed(endCheck, Math.max(0, durationMs - getCurrentPosition()));
        }
        // With no known duration the MediaPlayer's completion ends playback.
    }

    private void onEndCheck() {
        if (!isPlaying() || durationMs == TIME_UNSET) {
            return;
        }
        long position = anchorPositionMs + SystemClock.elapsedRealtime() - anchorRealtimeMs;
        if (position < durationMs) {
            scheduleEndCheck();
        } else if (isLooping()) {
            // The MediaPlayer loops by itself (setLooping); the position starts over with it.
            anchorPositionMs = (position - durationMs) % durationMs;
            anchorRealtimeMs = SystemClock.elapsedRealtime();
            scheduleEndCheck();
        } else {
            end();
        }
    }

    /** A looping MediaPlayer never completes, so completion always ends playback. */
    private void onMediaCompleted() {
        if (released || playbackState != STATE_READY) {
            return;
        }
        end();
    }

    private void end() {
        handler.removeCallbacks(endCheck);
        anchorPositionMs = durationMs != TIME_UNSET ? durationMs : getCurrentPosition();
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        setPlaybackState(STATE_ENDED);
    }

    private void fail(ExoPlaybackException error) {
        anchorPositionMs = getCurrentPosition();
        releaseMediaPlayer();
        setPlaybackState(STATE_IDLE);
        for (EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
    }

    private void setPlaybackState(int state) {
        if (state == playbackState) {
            return;
        }
        playbackState = state;
        notifyPlayerStateChanged();
    }

    private void notifyPlayerStateChanged() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        anchorPositionMs = getCurrentPosition();
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        updatePlaying();
        notifyPlayerStateChanged();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (released || this.repeatMode == repeatMode) {
            return;
        }
        this.repeatMode = repeatMode;
        if (mediaPlayer != null && mediaPlayerPrepared) {
            mediaPlayer.setLooping(isLooping());
        }
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        // The position comes from elapsed real time, not from what the MediaPlayer has played, so
        // it keeps moving through a stall, unlike ExoPlayer, whose position follows the rendered
        // audio.
        long position = anchorPositionMs;
        if (isPlaying()) {
            position += SystemClock.elapsedRealtime() - anchorRealtimeMs;
        }
        if (durationMs != TIME_UNSET && position > durationMs) {
            position = isLooping() ? position % durationMs : durationMs;
        }
        return position;
    }

    @Override
    public long getBufferedPosition() {
        return Math.max(bufferedMs, getCurrentPosition());
    }

    @Override
    public void seekTo(long positionMs) {
        if (released) {
            return;
        }
        long position = Math.max(0, positionMs);
        if (durationMs != TIME_UNSET) {
            position = Math.min(position, durationMs);
        }
        anchorPositionMs = position;
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        if (mediaPlayer != null && mediaPlayerPrepared) {
            mediaPlayer.seekTo((int) position);
            // A seek passes through no STATE_BUFFERING step here, unlike ExoPlayer, which buffers
            // at the new position before it is READY again.
            if (playbackState == STATE_ENDED && (durationMs == TIME_UNSET || position < durationMs)) {
                setPlaybackState(STATE_READY);
            }
            updatePlaying();
        }
        // Before the MediaPlayer is prepared the position is applied once it is.
    }

    @Override
    public void stop() {
        stop(false);
    }

    @Override
    public void stop(boolean reset) {
        if (released) {
            return;
        }
        anchorPositionMs = getCurrentPosition();
        releaseMediaPlayer();
        if (reset) {
            mediaItem = null;
            loopingSource = false;
            anchorPositionMs = 0;
            durationMs = TIME_UNSET;
            bufferedMs = 0;
        }
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        anchorPositionMs = getCurrentPosition();
        releaseMediaPlayer();
        released = true;
        playbackState = STATE_IDLE;
        listeners.clear();
    }

    private void releaseMediaPlayer() {
        handler.removeCallbacks(endCheck);
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            mediaPlayerPrepared = false;
            player.release();
        }
    }
}
