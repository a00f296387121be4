package com.garvedor.widget.spineerwheellib.adapters;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The items of a wheel as texts, with the size, colour and typeface they are drawn in.
 */
public abstract class AbstractWheelTextAdapter {
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    public static final int DEFAULT_TEXT_SIZE = 18;

    protected final Context context;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;
    private Typeface textTypeface = Typeface.DEFAULT;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    /** The text of item index, 0 <= index < getItemsCount(). */
    public abstract CharSequence getItemText(int index);

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** The text size in sp. */
    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public Typeface getTextTypeface() {
        return textTypeface;
    }

    public void setTextTypeface(Typeface textTypeface) {
        this.textTypeface = textTypeface == null ? Typeface.DEFAULT : textTypeface;
    }
}
