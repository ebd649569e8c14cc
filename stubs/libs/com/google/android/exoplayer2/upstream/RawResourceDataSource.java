// Stand-in for ExoPlayer's RawResourceDataSource: opens an app raw resource named by a
// rawresource:///<id> Uri.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class RawResourceDataSource implements DataSource {
    public static final String RAW_RESOURCE_SCHEME = "rawresource";

    public static class RawResourceDataSourceException extends IOException {
        public RawResourceDataSourceException(String message) {
            super(message);
        }

        public RawResourceDataSourceException(Throwable cause) {
            super(cause);
        }
    }

    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse(RAW_RESOURCE_SCHEME + ":///" + rawResourceId);
    }

    private final Resources resources;
    @Nullable
    private Uri uri;

    public RawResourceDataSource(Context context) {
        this.resources = context.getResources();
    }

    /** The resource id of a rawresource:///<id> Uri. */
    private static int resourceId(Uri uri) throws RawResourceDataSourceException {
        if (!RAW_RESOURCE_SCHEME.equals(uri.getScheme())) {
            throw new RawResourceDataSourceException("URI must use scheme " + RAW_RESOURCE_SCHEME + ": " + uri);
        }
        try {
            return Integer.parseInt(uri.getLastPathSegment());
        } catch (NumberFormatException e) {
            throw new RawResourceDataSourceException("Resource identifier must be an integer: " + uri);
        }
    }

    /** Checks that the resource is there to read; the player reads it itself. */
    @Override
    public long open(DataSpec dataSpec) throws RawResourceDataSourceException {
        int id = resourceId(dataSpec.uri);
        try {
            long length;
            // Unlike ExoPlayer's source, which keeps the descriptor open for later reads, this
            // closes it at once and offers no read or close.
            try (AssetFileDescriptor assetFileDescriptor = resources.openRawResourceFd(id)) {
                length = assetFileDescriptor.getLength();
            } catch (Resources.NotFoundException compressed) {
                // A compressed resource has no file descriptor; it can still be streamed.
                resources.openRawResource(id).close();
                length = -1;
            }
            uri = dataSpec.uri;
            return length;
        } catch (IOException | Resources.NotFoundException e) {
            throw new RawResourceDataSourceException(e);
        }
    }

    @Nullable
    @Override
    public Uri getUri() {
        return uri;
    }
}
