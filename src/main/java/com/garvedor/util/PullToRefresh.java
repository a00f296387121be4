package com.garvedor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a "load more" footer; pulling is on unless setCanPull(false) (no caller listens for
 * a pull). Positions given to the item click listener are the adapter's: it adds no header rows.
 */
public class PullToRefresh extends FrameLayout {
    private final ListView listView;
    private final TextView footer;
    private boolean canPull = true;

    public PullToRefresh(Context context) {
        this(context, null);
    }

    public PullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        footer = new TextView(context);
        footer.setText("加载更多");
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        listView.addFooterView(footer, null, false);
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /** Whether pulling the list down refreshes it. */
    public void setCanPull(boolean canPull) {
        this.canPull = canPull;
    }

    public void removeFooter() {
        listView.removeFooterView(footer);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
