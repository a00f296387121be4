/*
 * Feeds a list widget one row per map in data, putting each map's "name" and "score" entries into
 * two text views of item_complete_details_end.
 */
package com.garvedor.callname.app.jiaoping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvedor.callname.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of evaluation indexes: each map's "name" and its average "score".
 */
public class CompleteDetailsEndAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held as given, not copied, and getCount and getView read it on every call, so changes to the
     * caller's list need notifyDataSetChanged to reach the screen.
     */
    private final List<Map<String, Object>> data;

    public CompleteDetailsEndAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a row when rows are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is, and only a fresh one is inflated, with parent
            // passed only for its layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_complete_details_end, parent, false);
        }
        // A missing key gives null, which String.valueOf turns into the text "null".
        Map<String, Object> row = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_index_name)).setText(String.valueOf(row.get("name")));
        ((TextView) convertView.findViewById(R.id.tv_index_score)).setText(String.valueOf(row.get("score")));
        return convertView;
    }
}
