package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for PictureSelector's PictureFileUtils: the cache folder that holds the picker's copies
 * of picked pictures and camera shots, and its clearing.
 */
public final class PictureFileUtils {
    private static final String FOLDER = "picture_selector";

    private PictureFileUtils() {
    }

    /** The picker's cache folder, created when missing. */
    public static File getPictureCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Deletes every file in the picker's cache folder. */
    public static void deleteCacheDirFile(Context context) {
        File[] files = new File(context.getCacheDir(), FOLDER).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
