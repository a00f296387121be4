/*
 * Keeps a current item index plus a pixel offset of the rows. Drags feed doScroll directly, while
 * flings and animated jumps run the Scroller, which computeScroll replays as deltas into doScroll.
 * When motion ends, justify animates the leftover offset to a resting place. doScroll folds each
 * whole row of offset into a new current item through changeItem, which tells the changing
 * listeners. Scrolling listeners hear one start per gesture or animation from startScrolling and
 * one finish from finishScrolling. With no adapter, or an empty one, touches are not handled and
 * only the two band lines are drawn.
 */
package com.garvedor.callname.app.organization.datedialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker: it shows visibleItems rows of its WheelAdapter with the current item in
 * the middle, scrolls by dragging and flinging (wrapping round when cyclic), settles on the
 * nearest item, and tells its changing listeners of every change of the current item.
 */
public class WheelView extends View {

    /**
     * Rows shown when setVisibleItems is never called.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Milliseconds for justifying runs and for animated setCurrentItem scrolls.
     */
    private static final int SCROLL_DURATION = 300;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean isCyclic = false;

    /**
     * Set to 40dp in init; all offset arithmetic divides by it.
     */
    private int itemHeight;
    private int minWidth;
    private Paint itemPaint;
    private Paint currentPaint;
    private Paint linePaint;

    // How far the rows are moved from their resting place, in pixels; positive moves them down.
    private int scrollingOffset = 0;
    /**
     * Makes sure listeners hear "started" once per session and "finished" only after a start.
     */
    private boolean isScrollingPerformed = false;
    // true while the scroller runs towards a resting place rather than a fling.
    private boolean justifying = false;
    /**
     * The scroller's last applied position. computeScroll passes on only the difference, so it
     * must be reset to 0 whenever a new scroller run starts at 0.
     */
    private int lastScrollY;
    private Scroller scroller;
    private GestureDetector gestureDetector;

    /**
     * Both lists are copied before they are iterated, so a listener may add listeners during its
     * callback.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        itemHeight = dp(40);
        minWidth = dp(60);

        itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setColor(0xFF999999);
        itemPaint.setTextSize(sp(16));

        currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setColor(0xFF333333);
        currentPaint.setTextSize(sp(19));

        linePaint = new Paint();
        linePaint.setColor(0xFFDDDDDD);
        // At least one pixel, because on low densities dp(1) truncates to 0.
        linePaint.setStrokeWidth(Math.max(1, dp(1)));

        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press off, holding the finger still before dragging still produces onScroll
        // events.
        gestureDetector.setIsLongpressEnabled(false);
    }

    private int dp(float value) {
        // The cast truncates, so at density 0.75 dp(1) gives 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * currentItem is not reset here. Layout is requested because onMeasure takes the width from
     * the adapter's maximum length.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes index the current item. Out of range it wraps round on a cyclic wheel and is ignored
     * otherwise. Animated, the wheel scrolls there (the short way round when cyclic) and the
     * listeners hear each item it passes.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Example: index -1 with 12 items wraps to 11.
            index = wrap(index, count);
        }
        if (index == currentItem) {
            return;
        }
        if (animated) {
            int shift = index - currentItem;
            if (isCyclic) {
                // Example: 12 items, current 11, target 0 gives shift -11, other = -11 + 12 = 1,
                // so the wheel moves one row forward instead of eleven back.
                int other = shift > 0 ? shift - count : shift + count;
                if (Math.abs(other) < Math.abs(shift)) {
                    shift = other;
                }
            }
            startScrolling();
            justifying = true;
            lastScrollY = 0;
            scroller.forceFinished(true);
            // The distance also cancels the present offset, so the run ends exactly at rest. With
            // shift 2 and 120px rows, dy is -240, and doScroll advances two items on the way.
            // Because justifying is true, the end of the run finishes the scroll instead of
            // justifying again.
            scroller.startScroll(0, 0, 0, -shift * itemHeight - scrollingOffset, SCROLL_DURATION);
            invalidate();
        } else {
            // Jumps at once: stops any run, drops the offset, notifies the change, then reports
            // "finished" only if a scroll was in progress.
            scroller.forceFinished(true);
            scrollingOffset = 0;
            changeItem(index);
            finishScrolling();
        }
    }

    private int getItemsCount() {
        // A negative count from the adapter counts as empty.
        return adapter == null ? 0 : Math.max(0, adapter.getItemsCount());
    }

    private static int wrap(int index, int count) {
        // Double modulo keeps negatives in range: -13 % 12 = -1, then (-1 + 12) % 12 = 11.
        return ((index % count) + count) % count;
    }

    private void changeItem(int index) {
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    /**
     * Moves the rows by delta pixels; every whole row passed makes the next or previous item the
     * current one.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            scrollingOffset = 0;
            return;
        }
        scrollingOffset += delta;
        // Division truncates toward zero, so the remaining offset keeps its sign and stays under
        // one row. Example: offset -130 with 120px rows gives shift -1, the next item becomes
        // current, and the offset becomes -10.
        int shift = scrollingOffset / itemHeight;
        int pos = currentItem - shift;
        if (isCyclic) {
            pos = wrap(pos, count);
        } else if (pos < 0) {
            shift = currentItem;
            pos = 0;
        } else if (pos >= count) {
            shift = currentItem - count + 1;
            pos = count - 1;
        }
        scrollingOffset -= shift * itemHeight;
        if (pos != currentItem) {
            changeItem(pos);
        }
        if (!isCyclic) {
            // The first and last items stop the wheel.
            if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0)) {
                scrollingOffset = 0;
                // A fling is stopped at the end of the list; a justifying run is left to finish on
                // its own.
                if (!justifying) {
                    scroller.forceFinished(true);
                }
            }
        }
        invalidate();
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Always clears justifying, whether or not a scroll was in progress.
     */
    private void finishScrolling() {
        justifying = false;
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * Scrolls to the nearest resting place, where the current item sits in the middle.
     */
    private void justify() {
        int count = getItemsCount();
        if (scrollingOffset == 0 || count == 0) {
            scrollingOffset = 0;
            finishScrolling();
            return;
        }
        int target = 0;
        // Example with 120px rows: an offset of 70 is more than 60, so the target is 120 and the
        // wheel moves to the previous item. An offset of 50 settles back to 0.
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            target = scrollingOffset > 0 ? itemHeight : -itemHeight;
        }
        // On a non-cyclic wheel, the first and last items cannot move past the middle band.
        if (!isCyclic && ((target > 0 && currentItem == 0) || (target < 0 && currentItem == count - 1))) {
            target = 0;
        }
        justifying = true;
        lastScrollY = 0;
        scroller.forceFinished(true);
        // Example: target 120 and offset 70 give a run of 50px.
        scroller.startScroll(0, 0, 0, target - scrollingOffset, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // False when no run is active or the last step has already been applied.
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        int delta = y - lastScrollY;
        lastScrollY = y;
        if (delta != 0) {
            doScroll(delta);
        }
        // A finished justifying run ends the session, and the offset is zeroed to drop any
        // rounding leftover. A finished fling is handed to justify to settle.
        if (scroller.isFinished()) {
            if (justifying) {
                scrollingOffset = 0;
                finishScrolling();
            } else {
                justify();
            }
        } else {
            // Each new frame calls computeScroll again, until the run finishes.
            postInvalidateOnAnimation();
        }
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch catches the moving wheel. isScrollingPerformed stays true, so the drag that
            // follows does not report a second start.
            if (isScrollingPerformed) {
                scroller.forceFinished(true);
                justifying = false;
            }
            // Returning true from onDown lets the detector go on to deliver onScroll and onFling.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is the previous y minus the current y, so it is negated: moving the finger
            // down gives a positive delta and moves the rows down.
            doScroll(Math.round(-distanceY));
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            justifying = false;
            lastScrollY = 0;
            // Bounds the fling to twice the full list height each way, e.g. 12 items × 120px × 2 =
            // 2880px. The max(1, …) keeps the bound above zero.
            int limit = itemHeight * Math.max(1, getItemsCount()) * 2;
            scroller.forceFinished(true);
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -limit, limit);
            invalidate();
            return true;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled or empty, the view falls back to default touch handling.
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking vertical drags away from the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // On up, a fling that has just started (handled, with the scroller running) is left to
        // run; otherwise a drag or tap is settled. Cancel always settles.
        if ((action == MotionEvent.ACTION_UP && !(handled && !scroller.isFinished()))
                || action == MotionEvent.ACTION_CANCEL) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        int maxLength = adapter == null ? -1 : adapter.getMaximumLength();
        // The widest text is estimated as the width of "0" times the maximum length, e.g. 4 digit
        // widths for 4. A length of 0 or less, or no adapter, gives no text width.
        int textWidth = maxLength > 0 ? (int) Math.ceil(currentPaint.measureText("0") * maxLength) : 0;
        int width = Math.max(minWidth, textWidth + dp(24) + getPaddingLeft() + getPaddingRight());
        // resolveSize lets the parent's exact or at-most measure specs override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float centerX = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The two lines frame the middle row, where the current item rests.
        float bandTop = centerY - itemHeight / 2f;
        float bandBottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, bandTop, width, bandTop, linePaint);
        canvas.drawLine(0, bandBottom, width, bandBottom, linePaint);

        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Draws one extra row past each visible edge, so rows sliding in are painted. Example: 5
        // visible gives half 3, so i runs from -3 to 3 and seven rows are drawn.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = wrap(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            // Whichever row is within half a row of the centre gets the larger, darker paint, so
            // during a scroll a neighbour can be highlighted.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? currentPaint : itemPaint;
            // Ascent is negative and descent positive, so subtracting their mean centres the text
            // vertically on y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(text, centerX, baseline, paint);
        }
    }
}
