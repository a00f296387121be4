/*
 * Turns an adapter's items along a single axis. Touch moves become pixel deltas for scrollItems,
 * which keeps a sub-item offset and moves the current item whenever the offset passes half an
 * item. On release, a fast gesture starts a Scroller fling and a slow one a settling animation.
 * computeScroll feeds the scroller's steps into scrollItems, and scrollDone chains a fling into a
 * settle and a settle into the end of scrolling. Subclasses give the item length and the touch
 * position and velocity on their axis, and draw the items. Change listeners hear the changes made
 * through setCurrentItem, which scrolling also uses.
 */
package com.garvedor.widget.spineerwheellib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.garvedor.widget.spineerwheellib.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of an adapter's items that turns by dragging or flinging and settles on one item.
 */
public abstract class AbstractWheel extends View {
    /**
     * Length of the settling animation in milliseconds, as passed to Scroller.startScroll.
     */
    private static final int SNAP_DURATION = 400;

    private AbstractWheelTextAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private boolean cyclic = false;

    /** How far, in pixels along the axis, the items are drawn off their resting place. */
    protected int scrollingOffset = 0;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    /**
     * Not final because setInterpolator replaces it.
     */
    private Scroller scroller;
    /**
     * The scroller's position at the previous frame. Each fling and settle starts at 0, so this is
     * reset to 0 with them, and the difference gives the step to pass on.
     */
    private int lastScrollPosition;
    /**
     * True while the settle animation runs, so computeScroll does not stop it at the ends and
     * scrollDone finishes instead of settling again.
     */
    private boolean snapping;
    /**
     * Whether scroll listeners have heard a start without a finish; it keeps either one from being
     * reported twice in a row.
     */
    private boolean scrolling;
    /**
     * The axis position of the last touch that moved the items; move deltas are measured from it.
     */
    private float lastTouch;
    /**
     * Obtained at the first touch event and recycled at release or cancel.
     */
    private VelocityTracker velocityTracker;

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    /** The length of one item along the axis, in pixels. */
    protected abstract int getItemDimension();

    /** Where the touch lies along the axis. */
    protected abstract float getMotionEventPosition(MotionEvent event);

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.viewAdapter = adapter;
        // The current item is clamped to the new adapter's last item without telling listeners.
        // For example, item 30 with a new count of 28 becomes 27, and it becomes 0 when the
        // adapter is empty or null.
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    protected int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes index the current item (wrapped when cyclic, clamped otherwise) and tells the listeners. */
    public void setCurrentItem(int index) {
        // Example with 24 items: index -1 becomes 23 on a cyclic wheel and 0 otherwise. With no
        // items the call is ignored.
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else {
                index = Math.max(0, Math.min(count - 1, index));
            }
        }
        // The offset is cleared even when the index stays, so the items come to rest in place.
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        // Never fewer than one.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** The interpolator of the wheel's flings and settling. */
    public void setInterpolator(Interpolator interpolator) {
        // Stops whatever the old scroller was running before it is dropped, so computeScroll reads
        // only the new one.
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy, so a listener may add or remove listeners while being called.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void startScrolling() {
        // The flag makes repeated calls during one movement notify only once.
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * Moves the items by delta pixels along the axis. Whenever they move more than half an item,
     * the item that has come to the middle becomes the current one.
     */
    protected void scrollItems(int delta) {
        int count = getItemsCount();
        int size = getItemDimension();
        // Skips wheels with no items or no length, which also keeps the division below off zero.
        if (count == 0 || size <= 0) {
            return;
        }
        scrollingOffset += delta;
        // Integer division truncates toward zero, so rest has the offset's sign. A rest past half
        // an item in either direction counts as one more item.
        int moved = scrollingOffset / size;
        int rest = scrollingOffset - moved * size;
        if (rest > size / 2) {
            moved++;
        } else if (rest < -size / 2) {
            moved--;
        }
        // Moving the items forward along the axis brings earlier items to the middle.
        int target = currentItem - moved;
        // On a wheel that does not wrap, a target past an end is pulled back to that end, and
        // moved shrinks to match, so the surplus stays in the offset.
        if (!cyclic) {
            if (target < 0) {
                moved = currentItem;
                target = 0;
            } else if (target >= count) {
                moved = currentItem - (count - 1);
                target = count - 1;
            }
        }
        // Example with 50-pixel items and offset 0: a delta of 30 gives moved 1, so the previous
        // item becomes current and offset = 30 - 50 = -20. On item 0 of a wheel that does not
        // wrap, target -1 is pulled back to 0 with moved 0, leaving offset 30.
        int offset = scrollingOffset - moved * size;
        // setCurrentItem clears scrollingOffset, so the new offset is held in a local and written
        // back only afterwards.
        if (target != currentItem) {
            setCurrentItem(target);
        }
        // At the ends of a wheel that does not wrap, the items move at most one item further.
        if (!cyclic) {
            offset = Math.max(-size, Math.min(size, offset));
        }
        scrollingOffset = offset;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel still consumes the touch but does not move.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float position = getMotionEventPosition(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps parent views, such as a scrolling list, from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch stops any fling or settle where it is.
                scroller.forceFinished(true);
                snapping = false;
                lastTouch = position;
                break;
            case MotionEvent.ACTION_MOVE:
                // Truncated to whole pixels. lastTouch moves only when a pixel was applied, so
                // slow sub-pixel moves add up instead of being lost.
                int delta = (int) (position - lastTouch);
                if (delta != 0) {
                    startScrolling();
                    scrollItems(delta);
                    lastTouch = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, compared below with the platform's minimum fling
                // speed.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) getAxisVelocity(velocityTracker);
                // The next touch obtains a new tracker.
                velocityTracker.recycle();
                velocityTracker = null;
                int minFling = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
                if (Math.abs(velocity) > minFling) {
                    startScrolling();
                    lastScrollPosition = 0;
                    snapping = false;
                    // Only the scroller's Y is used, as the axis position starting at 0. Its
                    // limits lie half the int range either side, and computeScroll stops the fling
                    // at the ends of a wheel that does not wrap.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else {
                    snap();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** The fling speed along the axis. */
    protected abstract float getAxisVelocity(VelocityTracker tracker);

    /** Settles the items on their resting place. */
    private void snap() {
        // With nothing to settle, scrolling ends at once.
        if (scrollingOffset == 0) {
            finishScrolling();
            return;
        }
        startScrolling();
        snapping = true;
        lastScrollPosition = 0;
        // Scrolls by the opposite of the offset: an offset of -20 runs the scroller from 0 to 20
        // over SNAP_DURATION, and scrollItems brings the offset back to 0.
        scroller.startScroll(0, 0, 0, -scrollingOffset, SNAP_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // True while the animation is still running.
        if (scroller.computeScrollOffset()) {
            int position = scroller.getCurrY();
            int delta = position - lastScrollPosition;
            lastScrollPosition = position;
            if (delta != 0) {
                scrollItems(delta);
            }
            // A wheel that does not wrap stops its fling at its ends.
            if (!cyclic && !snapping && Math.abs(scrollingOffset) >= getItemDimension()) {
                scroller.forceFinished(true);
            }
            if (scroller.isFinished()) {
                scrollDone();
            } else {
                // Asks for the next frame so the animation continues.
                postInvalidateOnAnimation();
            }
        }
    }

    private void scrollDone() {
        // An ended settle sets the offset to exactly 0 and ends scrolling; an ended fling goes on
        // to settle.
        if (snapping) {
            snapping = false;
            scrollingOffset = 0;
            finishScrolling();
        } else {
            snap();
        }
    }
}
