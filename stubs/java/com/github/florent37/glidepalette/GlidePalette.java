package com.github.florent37.glidepalette;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GlidePalette: a Glide RequestListener that, when the image is ready, takes a colour
 * from it and paints the given views' backgrounds with it (with a short fade when crossfade is
 * on). The colour (profile VIBRANT) is the mean of the most common strongly coloured shade of
 * the image (its pixels in coarse colour buckets, weighted by saturation), or the image's mean
 * colour when it has no strongly coloured pixels. The image itself is left to Glide.
 */
public class GlidePalette implements RequestListener<Drawable> {

    /** Which colour of the image is taken. */
    public static final class Profile {
        /** A lively colour: the most common strongly coloured shade. */
        public static final int VIBRANT = 0;

        private Profile() {
        }
    }

    /** Which part of the chosen colour is used. */
    public static final class Swatch {
        /** The colour itself. */
        public static final int RGB = 0;

        private Swatch() {
        }
    }

    private static final int SAMPLE_SIZE = 48;
    private static final int FADE_MS = 300;

    private boolean crossfade;
    private final List<View> backgrounds = new ArrayList<>();

    private GlidePalette() {
    }

    /** A palette for the image loaded from url (the colour is taken from the loaded image). */
    public static GlidePalette with(String url) {
        return new GlidePalette();
    }

    /** Which colour to take; Profile.VIBRANT is the only one. */
    public GlidePalette use(int profile) {
        return this;
    }

    /** Paints view's background with the colour (swatch Swatch.RGB). */
    public GlidePalette intoBackground(View view, int swatch) {
        if (view != null) {
            backgrounds.add(view);
        }
        return this;
    }

    public GlidePalette crossfade(boolean crossfade) {
        this.crossfade = crossfade;
        return this;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        Bitmap sample = sample(resource);
        if (sample != null) {
            int color = vibrantColor(sample);
            for (View view : backgrounds) {
                paint(view, color);
            }
        }
        return false;
    }

    private void paint(View view, int color) {
        if (!crossfade) {
            view.setBackgroundColor(color);
            return;
        }
        Drawable old = view.getBackground();
        if (old == null) {
            old = new ColorDrawable(Color.TRANSPARENT);
        }
        TransitionDrawable fade = new TransitionDrawable(new Drawable[]{old, new ColorDrawable(color)});
        fade.setCrossFadeEnabled(true);
        view.setBackground(fade);
        fade.startTransition(FADE_MS);
    }

    /** A small copy of the image, at most SAMPLE_SIZE pixels a side. */
    private static Bitmap sample(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            w = bitmap.getWidth();
            h = bitmap.getHeight();
        }
        if (w <= 0 || h <= 0) {
            w = SAMPLE_SIZE;
            h = SAMPLE_SIZE;
        }
        float scale = Math.min(1f, (float) SAMPLE_SIZE / Math.max(w, h));
        int sw = Math.max(1, Math.round(w * scale));
        int sh = Math.max(1, Math.round(h * scale));
        Bitmap out = Bitmap.createBitmap(sw, sh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Drawable copy = drawable.getConstantState() != null
                ? drawable.getConstantState().newDrawable().mutate() : drawable;
        copy.setBounds(0, 0, sw, sh);
        copy.draw(canvas);
        return out;
    }

    /**
     * Puts the opaque pixels into buckets of 4 bits a channel and scores each bucket by its pixel
     * count times the saturation of its mean; the colour is the mean of the best bucket whose
     * saturation is at least 0.35 and whose lightness lies between 0.2 and 0.85, else the mean of
     * all opaque pixels.
     */
    private static int vibrantColor(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        long[] count = new long[4096];
        long[][] sum = new long[4096][3];
        long total = 0;
        long r = 0;
        long g = 0;
        long b = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) < 128) {
                continue;
            }
            int pr = Color.red(pixel);
            int pg = Color.green(pixel);
            int pb = Color.blue(pixel);
            int bucket = ((pr >> 4) << 8) | ((pg >> 4) << 4) | (pb >> 4);
            count[bucket]++;
            sum[bucket][0] += pr;
            sum[bucket][1] += pg;
            sum[bucket][2] += pb;
            total++;
            r += pr;
            g += pg;
            b += pb;
        }
        if (total == 0) {
            return Color.GRAY;
        }
        int best = -1;
        double bestScore = 0;
        float[] hsl = new float[3];
        for (int i = 0; i < count.length; i++) {
            if (count[i] == 0) {
                continue;
            }
            int mean = Color.rgb((int) (sum[i][0] / count[i]), (int) (sum[i][1] / count[i]),
                    (int) (sum[i][2] / count[i]));
            toHsl(mean, hsl);
            if (hsl[1] < 0.35f || hsl[2] < 0.2f || hsl[2] > 0.85f) {
                continue;
            }
            double score = count[i] * hsl[1];
            if (score > bestScore) {
                bestScore = score;
                best = i;
            }
        }
        if (best < 0) {
            return Color.rgb((int) (r / total), (int) (g / total), (int) (b / total));
        }
        return Color.rgb((int) (sum[best][0] / count[best]), (int) (sum[best][1] / count[best]),
                (int) (sum[best][2] / count[best]));
    }

    /** Saturation and lightness (0..1) of a colour, into sl[1] and sl[2]. */
    private static void toHsl(int color, float[] sl) {
        float rf = Color.red(color) / 255f;
        float gf = Color.green(color) / 255f;
        float bf = Color.blue(color) / 255f;
        float max = Math.max(rf, Math.max(gf, bf));
        float min = Math.min(rf, Math.min(gf, bf));
        float l = (max + min) / 2f;
        float d = max - min;
        sl[1] = d == 0 ? 0 : d / (1 - Math.abs(2 * l - 1));
        sl[2] = l;
    }
}
