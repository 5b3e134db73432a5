package cn.midelor.hmcinema.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears app data directories.
 */
public class DataCleanManager {

    /** Deletes everything in the app's internal cache directory (/data/data/<pkg>/cache). */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /** Deletes the files and folders inside dir, keeping dir itself. A null or missing dir is skipped. */
    static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }
}
