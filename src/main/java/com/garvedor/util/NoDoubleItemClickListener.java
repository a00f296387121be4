package com.garvedor.util;

import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener that ignores a click coming less than a second after the last one it
 * passed; the passed ones go to the method of the class's name.
 */
public abstract class NoDoubleItemClickListener implements AdapterView.OnItemClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    public abstract void NoDoubleItemClickListener(AdapterView<?> parent, View view, int position, long id);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            NoDoubleItemClickListener(parent, view, position, id);
        }
    }
}
