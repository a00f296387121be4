/*
 * Shows a number by animating the text from 0 to it over one second; each animator frame writes
 * the current int value as text.
 */
package com.yjlc.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A number that counts up from 0 to the value it is given.
 */
public class CountView extends TextView {
    private static final long DURATION = 1000;

    public CountView(Context context) {
        super(context);
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNumberWithAnimation(int number) {
        // A negative number counts down from 0 to it, and each call builds and starts its own
        // animator.
        ValueAnimator animator = ValueAnimator.ofInt(0, number);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        setText("0");
        animator.start();
    }
}
