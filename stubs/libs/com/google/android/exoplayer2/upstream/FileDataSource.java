// Stand-in for ExoPlayer's FileDataSource: opens a local file (a file:// Uri or a plain path).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileDataSource implements DataSource {

    public static class FileDataSourceException extends IOException {
        public FileDataSourceException(IOException cause) {
            super(cause);
        }
    }

    @Nullable
    private Uri uri;

    /** Checks that the file is there to read; the player reads it itself. */
    @Override
    public long open(DataSpec dataSpec) throws FileDataSourceException {
        String path = dataSpec.uri.getPath();
        if (path == null) {
            throw new FileDataSourceException(new IOException("No file path in " + dataSpec.uri));
        }
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) {
            throw new FileDataSourceException(new FileNotFoundException(path));
        }
        uri = dataSpec.uri;
        return file.length();
    }

    @Nullable
    @Override
    public Uri getUri() {
        return uri;
    }
}
