// Stand-in for ExoPlayer's DefaultDataSourceFactory: its sources read local files, raw
// resources, content/android.resource Uris and http(s) URLs (sent with the user agent).
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent, @Nullable TransferListener listener) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new UriDataSource(context, userAgent);
    }

    /** Picks the way to read by the Uri's scheme when opened. */
    private static final class UriDataSource implements DataSource {
        private final Context context;
        private final String userAgent;
        @Nullable
        private DataSource delegate;
        @Nullable
        private InputStream input;
        @Nullable
        private HttpURLConnection connection;
        @Nullable
        private Uri uri;

        UriDataSource(Context context, String userAgent) {
            this.context = context;
            this.userAgent = userAgent;
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            Uri target = dataSpec.uri;
            String scheme = target.getScheme();
            if (scheme == null || "file".equals(scheme)) {
                delegate = new FileDataSource();
            } else if (RawResourceDataSource.RAW_RESOURCE_SCHEME.equals(scheme)) {
                delegate = new RawResourceDataSource(context);
            }
            if (delegate != null) {
                long length = delegate.open(dataSpec);
                uri = target;
                return length;
            }
            long length = -1;
            if ("http".equals(scheme) || "https".equals(scheme)) {
                connection = (HttpURLConnection) new URL(target.toString()).openConnection();
                connection.setRequestProperty("User-Agent", userAgent);
                int code = connection.getResponseCode();
                if (code < 200 || code > 299) {
                    connection.disconnect();
                    connection = null;
                    throw new IOException("HTTP " + code + " for " + target);
                }
                length = connection.getContentLengthLong();
                input = connection.getInputStream();
            } else {
                input = context.getContentResolver().openInputStream(target);
                if (input == null) {
                    throw new IOException("Cannot open " + target);
                }
            }
            uri = target;
            return length;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            if (delegate != null) {
                return delegate.read(buffer, offset, readLength);
            }
            if (input == null) {
                throw new IOException("Not opened");
            }
            return input.read(buffer, offset, readLength);
        }

        @Nullable
        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() throws IOException {
            uri = null;
            try {
                if (delegate != null) {
                    delegate.close();
                }
                if (input != null) {
                    input.close();
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                delegate = null;
                input = null;
                connection = null;
            }
        }
    }
}
