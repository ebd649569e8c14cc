// Stand-in for ExoPlayer's LoopingMediaSource: the wrapped media repeats without end.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public final class LoopingMediaSource implements MediaSource {
    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }

    @Override
    public MediaItem getMediaItem() {
        return childSource.getMediaItem();
    }
}
