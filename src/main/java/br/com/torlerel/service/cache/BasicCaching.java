/*
 * Each response body is stored as one file, named by the SHA-1 hex of "METHOD url", and a newer
 * answer overwrites the older one. Reads and writes are synchronized on the instance, so within
 * one instance they never interleave.
 */
package br.com.torlerel.service.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Request;

/**
 * Keeps the last successful answer of each request on disk, keyed by its method and URL, so a call
 * made with cache on can still answer when the network fails.
 */
public class BasicCaching {

    private final File dir;

    public BasicCaching(File dir) {
        this.dir = dir;
    }

    public static BasicCaching fromCtx(Context context) {
        return new BasicCaching(new File(context.getCacheDir(), "retrofit_smartcache"));
    }

    public synchronized void addInCache(Request request, byte[] data) {
        try {
            // The folder is created on the first write. If it cannot be made, the data is dropped
            // without an error.
            if (!dir.isDirectory() && !dir.mkdirs()) return;
            Files.write(file(request).toPath(), data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized byte[] getFromCache(Request request) {
        File file = file(request);
        try {
            // A missing or unreadable file returns null, which callers treat as no cached answer.
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private File file(Request request) {
        // The query string is part of the URL, so each parameter set gets its own file. Headers
        // and request body do not enter the key.
        String key = request.method() + " " + request.url();
        try {
            StringBuilder name = new StringBuilder();
            // The 20 digest bytes become 40 lowercase hex characters; for example, the byte 0x0a
            // becomes "0a".
            for (byte b : MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8)))
                name.append(String.format("%02x", b));
            return new File(dir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-1, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
