package com.yjlc.view.pullrefreshview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that a pull down refreshes. The ListView carries no header of its own, so its
 * positions are those of the adapter's rows.
 */
public class PullToRefreshListView extends SwipeRefreshLayout {
    private final ListView listView;
    private PullToRefreshListener listener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

    public ListView getRefreshableView() {
        return listView;
    }

    /** Ends the refresh that a pull started. */
    public void onRefreshComplete() {
        setRefreshing(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean pulling = super.onInterceptTouchEvent(ev);
        if (pulling && listener != null) {
            listener.onPull();
        }
        return pulling;
    }
}
