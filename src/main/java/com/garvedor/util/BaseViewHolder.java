/*
 * Keeps the views of one list row, looked up by id through findViewById only the first time each
 * is asked for. BaseAdapter stores one holder as each row's tag, so reused rows keep their cache.
 */
package com.garvedor.util;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * The views of one list row, looked up once by id and kept.
 */
public class BaseViewHolder {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * The SparseArray is keyed by view id.
     */
    public View findTheView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * Throws if the id isn't in the row or the view isn't a TextView.
     */
    public void setTextViewText(int id, String text) {
        ((TextView) findTheView(id)).setText(text);
    }
}
