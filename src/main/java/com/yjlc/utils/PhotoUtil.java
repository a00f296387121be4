/*
 * Decodes a picture from a Uri in two passes through the content resolver: first the bounds only,
 * then the pixels at a chosen sample size.
 */
package com.yjlc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture helpers.
 */
public class PhotoUtil {
    /**
     * The picture at uri (a file or content Uri), decoded at the smallest power-of-two scale that
     * still covers width x height.
     */
    public static Bitmap getPathBitmap(Context context, Uri uri, int width, int height) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass returns no bitmap; it only fills outWidth and outHeight.
        decode(context, uri, options);
        int sample = 1;
        // Doubles the sample while the next halving still covers both sizes; e.g. 4000x3000 for
        // 1000x700 stops at 4, since 8 would give 500x375.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decode(context, uri, options);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
        // Each pass opens a fresh stream, because a decode reads through the stream it is given.
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
