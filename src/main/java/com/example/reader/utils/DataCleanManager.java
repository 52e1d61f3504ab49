/*
 * Measures and empties the app's cache directories: the internal one always, and the external one
 * only when storage is mounted and that directory exists. cacheDirs picks the directories, and
 * sizeOf and delete walk each tree recursively.
 */
package com.example.reader.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Size and clearing of the app's cache folders (internal, and external when mounted).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        // Zero gives "0M"; under 1 MiB the size is in K, otherwise in M, with two decimals, e.g.
        // 512000 bytes gives 500.00K and 3145728 gives 3.00M.
        if (size == 0) {
            return "0M";
        }
        if (size < 1024 * 1024) {
            return String.format("%.2fK", size / 1024.0);
        }
        return String.format("%.2fM", size / (1024.0 * 1024.0));
    }

    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            File[] children = dir.listFiles();
            // Deletes only the contents and keeps each cache directory itself.
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static File[] cacheDirs(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null) {
            return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
        }
        return new File[]{context.getCacheDir()};
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file, so the file's length is counted.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        // Children go first, since File.delete does not remove a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
