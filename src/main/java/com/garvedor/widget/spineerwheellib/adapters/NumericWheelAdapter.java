package com.garvedor.widget.spineerwheellib.adapters;

import android.content.Context;

import java.util.Locale;

/**
 * Wheel items for the whole numbers from min to max, each written with a format such as "%02d".
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int min;
    private final int max;
    private final String format;

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        super(context);
        this.min = min;
        this.max = max;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return String.format(Locale.CHINA, format, min + index);
    }

    /** The number of item index. */
    public int getValue(int index) {
        return min + index;
    }
}
