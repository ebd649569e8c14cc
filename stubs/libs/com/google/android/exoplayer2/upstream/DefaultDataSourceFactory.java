// Stand-in for ExoPlayer's DefaultDataSourceFactory. The stand-in player hands a media source's
// Uri to the platform MediaPlayer, which reads it itself, so no source is ever made.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

import androidx.annotation.Nullable;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, String userAgent, @Nullable TransferListener listener) {
    }

    @Nullable
    @Override
    public DataSource createDataSource() {
        return null;
    }
}
