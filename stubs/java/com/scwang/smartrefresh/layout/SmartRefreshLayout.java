package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout: a layout holding one content view (from XML). Pull-down to
 * refresh is the support SwipeRefreshLayout's gesture and spinner; load-more is called when the
 * user pulls up while the content is at its end, or (with auto load-more) when the content
 * scrolls to its end. Load-more is on once a load-more listener is set, unless
 * setEnableLoadMore was called; it stays off while loading, refreshing or with no more data.
 * While loading, a "正在加载..." band shows at the bottom.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private final View spinnerView;
    private final float pullUpDistance;
    private final Paint bandPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean loadMoreSetByCaller;
    private boolean enableAutoLoadMore = true;
    private boolean loading;
    private boolean noMoreData;
    private float lastY;
    private float pulledUp;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    View content = getContent();
                    if (enableAutoLoadMore && content != null && content.canScrollVertically(-1)
                            && !content.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SwipeRefreshLayout adds its spinner as its only child before the XML content.
        spinnerView = getChildCount() > 0 ? getChildAt(0) : null;
        float density = getResources().getDisplayMetrics().density;
        pullUpDistance = 40 * density;
        bandPaint.setColor(Color.argb(230, 245, 245, 245));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public SmartRefreshLayout setOnRefreshListener(
            final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        // Named in full: the inherited SwipeRefreshLayout.OnRefreshListener hides the import.
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetByCaller) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreSetByCaller = true;
        enableLoadMore = enabled;
        return this;
    }

    /** Whether reaching the end of the content by scrolling loads more without a pull-up. */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (loading) {
            loading = false;
            invalidate();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulledUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getContent();
                float dy = lastY - ev.getY();
                lastY = ev.getY();
                if (content != null && !content.canScrollVertically(1) && dy > 0) {
                    pulledUp += dy;
                    if (pulledUp >= pullUpDistance) {
                        pulledUp = 0;
                        startLoadMore();
                    }
                } else if (dy < 0) {
                    pulledUp = 0;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (loading) {
            float band = textPaint.getTextSize() * 3;
            float top = getHeight() - band;
            canvas.drawRect(0, top, getWidth(), getHeight(), bandPaint);
            float baseline = top + band / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText("正在加载...", getWidth() / 2f, baseline, textPaint);
        }
    }

    private void startLoadMore() {
        if (!enableLoadMore || loadMoreListener == null || loading || noMoreData || isRefreshing()) {
            return;
        }
        loading = true;
        invalidate();
        loadMoreListener.onLoadMore(this);
    }

    /** The content view: the child that is not the refresh spinner. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != spinnerView) {
                return child;
            }
        }
        return null;
    }
}
