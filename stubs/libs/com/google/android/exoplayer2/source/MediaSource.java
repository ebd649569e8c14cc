// Stand-in for ExoPlayer's MediaSource: what a player is prepared with.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public interface MediaSource {
    MediaItem getMediaItem();
}
