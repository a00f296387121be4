/*
 * Draws a square ARGB bitmap with a filled circle, whose hue comes from the name's hash, and the
 * name's last character centred on it in white.
 */
package com.yjlc.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {
    private static final int SIZE = 120;

    /**
     * A round avatar drawn from a name: its last character, white on a colour taken from the name.
     */
    public static Bitmap createDefaultUserBitmap(String name) {
        // A null or empty name gives empty text, so only the circle is drawn.
        String text = name == null || name.isEmpty() ? "" : name.substring(name.length() - 1);
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // hashCode % 360 lies in -359..359, and abs brings it to 0..359; a null name gives hue 0
        // (a red).
        float[] hsv = {Math.abs((name == null ? 0 : name.hashCode()) % 360), 0.5f, 0.8f};
        paint.setColor(Color.HSVToColor(hsv));
        canvas.drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(SIZE / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // enough to centre the glyph vertically.
        canvas.drawText(text, SIZE / 2f, SIZE / 2f - (metrics.ascent + metrics.descent) / 2, paint);
        return bitmap;
    }
}
