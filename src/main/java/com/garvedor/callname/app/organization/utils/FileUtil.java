/*
 * Gives the fixed file crop_image.jpg in the app's internal files directory, the same path on each
 * call.
 */
package com.garvedor.callname.app.organization.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {
    public static File getSaveFile(Context context) {
        File file = new File(context.getFilesDir(), "crop_image.jpg");
        return file;
    }
}
