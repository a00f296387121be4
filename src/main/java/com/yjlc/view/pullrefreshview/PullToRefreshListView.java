/*
 * Stacks a zero-height header above a ListView and turns a downward drag into header height,
 * starting only while the list is at its top. onInterceptTouchEvent takes over the gesture once
 * the finger passes the touch slop, and onTouchEvent then sizes the header from the finger travel,
 * switching between pulling and release-to-refresh around the header's content height. Releasing
 * past that height enters the refreshing state, holds the header open and calls onRefresh, and
 * touches are ignored until onRefreshComplete closes it. HeaderLayout owns the arrow, progress and
 * hint views that each state switches.
 */
package com.yjlc.view.pullrefreshview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvedor.callname.R;

/**
 * A ListView under a header that is pulled down from the top of the list; released far enough, it
 * refreshes (PullToRefreshListener.onRefresh) until onRefreshComplete.
 */
public class PullToRefreshListView extends LinearLayout {

    /**
     * Only RELEASE_TO_REFRESH on ACTION_UP leads to REFRESHING, and only onRefreshComplete leaves
     * it.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;
    /**
     * The header follows the finger at half speed.
     */
    private static final float PULL_RESISTANCE = 0.5f;

    private final HeaderLayout mHeaderLayout;
    private final ListView mListView;
    private PullToRefreshListener mListener;
    private final int mTouchSlop;
    /**
     * Caps the header height; starts at three times the 60dp content height.
     */
    private int mMaxPullDistance;
    private int mState = STATE_IDLE;
    private float mStartY;
    /**
     * True from startDrag until the finger lifts or the gesture is cancelled; while true this view
     * keeps the gesture and handles the moves.
     */
    private boolean mBeingDragged;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new HeaderLayout(context);
        // Height 0 hides the header until a pull grows it.
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mListView = new ListView(context);
        // Weight 1 gives the list all the height the header does not take.
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mMaxPullDistance = mHeaderLayout.getContentHeight() * 3;
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        mListener = listener;
    }

    /**
     * The header's greatest height in pixels; it never goes below the height that starts a refresh.
     */
    public void setMaxPullDistance(int maxPullDistance) {
        // With a 180-pixel content height, 50 becomes 180, so a pull can still reach the refresh
        // threshold.
        mMaxPullDistance = Math.max(maxPullDistance, mHeaderLayout.getContentHeight());
    }

    public HeaderLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public ListView getRefreshableView() {
        return mListView;
    }

    /**
     * Ends a refresh: the header closes and the list can be pulled again.
     */
    public void onRefreshComplete() {
        mState = STATE_IDLE;
        // Resets the header to the down arrow and pull hint for the next pull.
        mHeaderLayout.showPull(false);
        setHeaderHeight(0);
    }

    private boolean isListAtTop() {
        // An empty list counts as being at the top, so it can still be pulled.
        if (mListView.getChildCount() == 0) {
            return true;
        }
        // The first row must be fully shown, its top at or below the top padding; a row scrolled
        // partly up fails this.
        return mListView.getFirstVisiblePosition() == 0
                && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, every touch goes to the list, so it scrolls but cannot start another
        // pull.
        if (mState == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop with the list at its top starts a drag; other
                // moves stay with the list.
                if (!mBeingDragged && ev.getY() - mStartY > mTouchSlop && isListAtTop()) {
                    startDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the list, which gets a cancel, and
        // further moves come to onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // reached only when the list took no part of the touch (e.g. below its rows)
                mStartY = ev.getY();
                mBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    if (ev.getY() - mStartY > mTouchSlop && isListAtTop()) {
                        startDrag(ev.getY());
                    }
                    // Moves before a drag are still consumed, so this view keeps receiving the
                    // gesture.
                    return true;
                }
                // Half the travel since the drag start, clamped to 0..mMaxPullDistance: 300 pixels
                // down gives 150, and moving back above the start gives 0.
                int height = (int) ((ev.getY() - mStartY) * PULL_RESISTANCE);
                height = Math.max(0, Math.min(height, mMaxPullDistance));
                setHeaderHeight(height);
                // With a 180-pixel content height, 150 stays PULLING and 200 becomes
                // RELEASE_TO_REFRESH; the state checks update the header views only on a change.
                if (height >= mHeaderLayout.getContentHeight()) {
                    if (mState != STATE_RELEASE_TO_REFRESH) {
                        mState = STATE_RELEASE_TO_REFRESH;
                        mHeaderLayout.showPull(true);
                    }
                } else if (mState != STATE_PULLING) {
                    mState = STATE_PULLING;
                    mHeaderLayout.showPull(false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    // A cancel never starts a refresh, even past the threshold.
                    if (mState == STATE_RELEASE_TO_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        mState = STATE_REFRESHING;
                        mHeaderLayout.showRefreshing();
                        // While refreshing, the header stays open at exactly its content height.
                        setHeaderHeight(mHeaderLayout.getContentHeight());
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        // A short pull, or a cancel, snaps the header closed and returns to IDLE.
                        onRefreshComplete();
                    }
                }
                return true;
        }
        // Actions not handled above, such as a second pointer going down, fall through to the
        // LinearLayout handling.
        return super.onTouchEvent(ev);
    }

    private void startDrag(float y) {
        mBeingDragged = true;
        // Restarting from the current Y makes the header grow from 0 instead of jumping by the
        // slop distance.
        mStartY = y;
        mState = STATE_PULLING;
        mHeaderLayout.showPull(false);
        if (mListener != null) {
            // onPull fires once per drag, before the header has any height.
            mListener.onPull();
        }
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) mHeaderLayout.getLayoutParams();
        // Only a changed height sets the params again and so requests a new layout.
        if (params.height != height) {
            params.height = height;
            mHeaderLayout.setLayoutParams(params);
        }
    }

    /**
     * The pull-down header: an arrow, a refresh progress and a hint text, kept at the bottom edge
     * so that the pull uncovers it from below.
     */
    public static class HeaderLayout extends FrameLayout {
        /**
         * 60dp in pixels: the pull must reach it to refresh, and the header sits at it while
         * refreshing.
         */
        private final int mContentHeight;
        private final ImageView mArrow;
        private final ProgressBar mProgress;
        private final TextView mText;

        HeaderLayout(Context context) {
            super(context);
            mContentHeight = dp(60);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            // The content keeps its full height even when the header is shorter, so the header
            // clips it from the top.
            addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    mContentHeight, Gravity.BOTTOM));

            mArrow = new ImageView(context);
            content.addView(mArrow, new LinearLayout.LayoutParams(dp(20), dp(20)));
            mProgress = new ProgressBar(context);
            mProgress.setIndeterminate(true);
            // Hidden until showRefreshing swaps it in for the arrow.
            mProgress.setVisibility(View.GONE);
            content.addView(mProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
            mText = new TextView(context);
            mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mText.setText(R.string.ptr_pull_to_refresh);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = dp(10);
            content.addView(mText, textParams);
        }

        private int dp(int value) {
            // The cast truncates: 60dp at density 2.625 gives 157.5, stored as 157 pixels.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    getResources().getDisplayMetrics());
        }

        int getContentHeight() {
            return mContentHeight;
        }

        public void setHeaderImage(int drawableRes) {
            mArrow.setImageResource(drawableRes);
        }

        public void setTextColor(int color) {
            mText.setTextColor(color);
        }

        /**
         * The drawable shown while refreshing (an animation or rotate drawable runs by itself).
         */
        public void setProgressAnimStyle(int drawableRes) {
            mProgress.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), drawableRes));
        }

        /**
         * The arrow points down ("下拉刷新") until the pull is far enough, then up ("松开刷新").
         */
        void showPull(boolean releaseToRefresh) {
            mProgress.setVisibility(View.GONE);
            mArrow.setVisibility(View.VISIBLE);
            // Turning the same arrow image 180 degrees makes it point up; 0 restores it.
            mArrow.setRotation(releaseToRefresh ? 180f : 0f);
            mText.setText(releaseToRefresh ? R.string.ptr_release_to_refresh : R.string.ptr_pull_to_refresh);
        }

        void showRefreshing() {
            mArrow.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            mText.setText(R.string.ptr_refreshing);
        }
    }
}
