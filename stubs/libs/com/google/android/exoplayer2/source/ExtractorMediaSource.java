// Stand-in for ExoPlayer 2.9's ExtractorMediaSource: a single file or stream at a Uri. The
// stand-in player hands the Uri to the platform MediaPlayer, which reads and decodes it itself.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {

    /** Load events; the stand-in reports errors through Player.EventListener.onPlayerError. */
    public interface EventListener {
    }

    private final MediaItem mediaItem;

    public ExtractorMediaSource(@Nullable Uri uri, DataSource.Factory dataSourceFactory,
                                ExtractorsFactory extractorsFactory, @Nullable Handler eventHandler,
                                @Nullable EventListener eventListener) {
        this.mediaItem = MediaItem.fromUri(uri);
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }
}
