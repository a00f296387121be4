/*
 * Draws an AbstractWheel along the vertical axis. Touch Y and Y velocity drive the base class, and
 * each item takes an equal share of the view's height. onDraw paints the current item between two
 * lines, with its neighbours faded by distance. Text size, colour and typeface come from the
 * adapter, and the text size also sets the measured height.
 */
package com.garvedor.widget.spineerwheellib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.garvedor.widget.spineerwheellib.adapters.AbstractWheelTextAdapter;

/**
 * A vertical wheel: the current item in the middle between two lines, its neighbours above and
 * below, fainter the farther they are.
 */
public class WheelVerticalView extends AbstractWheel {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        // At least 1 pixel, or one density-independent pixel on denser screens.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    /**
     * The adapter's size in sp, or DEFAULT_TEXT_SIZE without an adapter, converted to pixels for
     * this screen.
     */
    private float textSizePx() {
        AbstractWheelTextAdapter adapter = getViewAdapter();
        int sp = adapter == null ? AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE : adapter.getTextSize();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    protected int getItemDimension() {
        int visible = getVisibleItems();
        if (getHeight() > 0) {
            // Example: a height of 500 with 5 visible items gives 100-pixel items. The minimum of
            // 1 keeps scrollItems and onDraw off zero.
            return Math.max(1, getHeight() / visible);
        }
        // Before layout gives a height, this uses the same 2.2 times the text size that onMeasure
        // asks for.
        return (int) (textSizePx() * 2.2f);
    }

    @Override
    protected float getMotionEventPosition(MotionEvent event) {
        return event.getY();
    }

    @Override
    protected float getAxisVelocity(VelocityTracker tracker) {
        return tracker.getYVelocity();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without a width from the parent, the width is six times the text size.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (textSizePx() * 6);
        }
        // The row height is cut to whole pixels before multiplying: 36-pixel text gives 79 per row
        // and 395 for 5 rows. resolveSize then keeps the result within the parent's spec.
        int wanted = (int) (textSizePx() * 2.2f) * getVisibleItems();
        int height = resolveSize(wanted, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AbstractWheelTextAdapter adapter = getViewAdapter();
        int count = getItemsCount();
        int itemHeight = getItemDimension();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;

        // The two lines bound the middle row and are drawn even with no items.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (adapter == null || count == 0) {
            return;
        }
        textPaint.setTextSize(textSizePx());
        textPaint.setColor(adapter.getTextColor());
        textPaint.setTypeface(adapter.getTextTypeface());
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifts the baseline so the text's vertical middle sits on y.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;

        // Draws one row more than fits on each side, so rows entering during a scroll are drawn; 5
        // visible items give rows -3 to 3.
        int half = getVisibleItems() / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = getCurrentItem() + i;
            if (isCyclic()) {
                // On a wrapping wheel, rows past an end show the other end's items; otherwise
                // those rows stay empty.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            // Fades rows by distance from the middle, down to 15%. With 100-pixel rows, half 3 and
            // no offset, the next row has distance 100 / 350 ≈ 0.29 and alpha 182.
            float distance = Math.abs(y - centerY) / (itemHeight * (half + 0.5f));
            int alpha = (int) (255 * Math.max(0.15f, 1f - distance));
            // setAlpha replaces the colour's own alpha, so the fade is scaled by it; for an opaque
            // colour 182 stays 182.
            textPaint.setAlpha(Math.min(255, alpha) * Color.alpha(adapter.getTextColor()) / 255);
            CharSequence text = adapter.getItemText(index);
            if (text != null) {
                canvas.drawText(text.toString(), centerX, y + baselineShift, textPaint);
            }
        }
    }
}
