// Stand-in for ExoPlayer's DataSource: opens the data at a Uri. The stand-in player reads the
// media itself, through the platform MediaPlayer, so no bytes are read through a source.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;

public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    /** Checks that the data can be opened; returns its length in bytes, or -1 when it is not known. */
    long open(DataSpec dataSpec) throws IOException;

    /** The Uri opened last, or null while nothing is open. */
    @Nullable
    Uri getUri();
}
