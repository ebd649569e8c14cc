// Stand-in for ExoPlayer's RawResourceDataSource: reads an app raw resource named by a
// rawresource:///<id> Uri.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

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
    private InputStream input;
    @Nullable
    private AssetFileDescriptor assetFileDescriptor;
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

    @Override
    public long open(DataSpec dataSpec) throws RawResourceDataSourceException {
        int id = resourceId(dataSpec.uri);
        try {
            long length;
            try {
                assetFileDescriptor = resources.openRawResourceFd(id);
                FileInputStream stream = new FileInputStream(assetFileDescriptor.getFileDescriptor());
                stream.skip(assetFileDescriptor.getStartOffset());
                input = stream;
                length = assetFileDescriptor.getLength();
            } catch (Resources.NotFoundException compressed) {
                // A compressed resource has no file descriptor; it can still be streamed.
                input = resources.openRawResource(id);
                length = -1;
            }
            uri = dataSpec.uri;
            return length;
        } catch (IOException | Resources.NotFoundException e) {
            throw new RawResourceDataSourceException(e);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws RawResourceDataSourceException {
        if (input == null) {
            throw new RawResourceDataSourceException("Not opened");
        }
        try {
            return input.read(buffer, offset, readLength);
        } catch (IOException e) {
            throw new RawResourceDataSourceException(e);
        }
    }

    @Nullable
    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws RawResourceDataSourceException {
        uri = null;
        try {
            if (input != null) {
                input.close();
            }
            if (assetFileDescriptor != null) {
                assetFileDescriptor.close();
            }
        } catch (IOException e) {
            throw new RawResourceDataSourceException(e);
        } finally {
            input = null;
            assetFileDescriptor = null;
        }
    }
}
