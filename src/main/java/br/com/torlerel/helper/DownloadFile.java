/*
 * The download runs in doInBackground on a worker thread, using the URL and file given to the
 * constructor; the arguments passed to execute are not read. Progress and the outcome come back to
 * onProgressUpdate and onPostExecute on the main thread, and both only log.
 */
package br.com.torlerel.helper;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file (the callers pass filesDir/<last URL segment>) in the background.
 * The bytes go to "<file>.part" first and the file appears under its name only when complete, so
 * a file that exists is always whole. Progress (percent) and the result are logged.
 */
public class DownloadFile extends AsyncTask<String, Integer, Boolean> {

    private static final String TAG = "DownloadFile";

    private final String url;
    private final File file;

    public DownloadFile(String url, File file) {
        this.url = url;
        this.file = file;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "HTTP " + connection.getResponseCode() + " for " + url);
                return false;
            }
            // This is -1 when the server sends no length, so total > 0 fails and no percent is
            // published.
            long total = connection.getContentLengthLong();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // A cancel is noticed between chunks, and the finally block then removes the
                    // partial file.
                    if (isCancelled()) return false;
                    out.write(buffer, 0, read);
                    done += read;
                    // Publishes only when the whole percent changes, so a 1,000,000-byte body read
                    // in 8192-byte chunks gives at most 101 updates (0 to 100) rather than one per
                    // chunk.
                    if (total > 0 && (int) (done * 100 / total) != lastPercent) {
                        lastPercent = (int) (done * 100 / total);
                        publishProgress(lastPercent);
                    }
                }
            }
            return part.renameTo(file);
        } catch (IOException e) {
            Log.e(TAG, "Download of " + url + " failed", e);
            return false;
        } finally {
            if (connection != null) connection.disconnect();
            // After a successful rename the part file no longer exists, so this only clears one
            // left by an error, a cancel or a failed rename.
            if (part.exists()) part.delete();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        Log.d(TAG, file.getName() + ": " + values[0] + "%");
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        Log.d(TAG, file.getName() + (saved ? " saved" : " not saved"));
    }
}
