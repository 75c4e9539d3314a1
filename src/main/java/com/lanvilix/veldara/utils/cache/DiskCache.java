/*
 * Keeps strings on disk under the app cache directory, one file per key, with an expiry deadline
 * written as the first line of each file. get reads that line back and deletes a file whose
 * deadline has passed. One instance, built from the application context, serves the whole process,
 * and its reading and writing methods share one lock.
 */
package com.lanvilix.veldara.utils.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * String cache on disk (cacheDir/DiskCache, one file per key). A value put with a save time
 * (in milliseconds) expires that long after it was put: get then returns null and deletes it.
 */
public class DiskCache {

    private static DiskCache sInstance;
    /**
     * The directory lies in the cache area, which the system may empty, so write creates it again
     * before every write.
     */
    private final File dir;

    private DiskCache(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "DiskCache");
        dir.mkdirs();
    }

    public static synchronized DiskCache getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DiskCache(context);
        }
        return sInstance;
    }

    private File file(String key) {
        // The file is named by the key's hashCode in decimal; for example, a key hashing to -42
        // uses the file -42.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        // -1 as the first line marks a value that never expires.
        write(key, "-1\n" + value);
    }

    public void put(String key, String value, long saveTime) {
        // The deadline is an absolute epoch time: put at 1,000,000 ms with saveTime 60,000 writes
        // 1060000, and any get after 1,060,000 ms returns null and deletes the file.
        write(key, (System.currentTimeMillis() + saveTime) + "\n" + value);
    }

    private synchronized void write(String key, String content) {
        try {
            dir.mkdirs();
            // Files.write creates the file or truncates an existing one, so a later put replaces
            // both the earlier value and its deadline.
            Files.write(file(key).toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized String get(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // Only the first newline separates the header from the value, so a value that contains
            // newlines comes back whole.
            int newline = content.indexOf('\n');
            long deadline = Long.parseLong(content.substring(0, newline));
            // A deadline of -1 keeps the value for good; any other deadline that has passed
            // deletes the file, so it is not parsed again.
            if (deadline != -1 && System.currentTimeMillis() > deadline) {
                file.delete();
                return null;
            }
            return content.substring(newline + 1);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        // Returns false when there was no file to delete.
        return file(key).delete();
    }
}
