// Stand-in for ExoPlayer's MediaItem: the Uri of one piece of media.
package com.google.android.exoplayer2;

import android.net.Uri;

import androidx.annotation.Nullable;

public final class MediaItem {
    @Nullable
    final Uri uri;

    private MediaItem(@Nullable Uri uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(String uri) {
        return new MediaItem(Uri.parse(uri));
    }

    public static MediaItem fromUri(@Nullable Uri uri) {
        return new MediaItem(uri);
    }
}
