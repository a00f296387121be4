package com.garvedor.callname.app.twiceclassroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvedor.callname.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history, one term a row.
 */
public class HistoryAdapter extends BaseAdapter {
    private final Context context;
    private List<String> list = new ArrayList<String>();

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        this.list = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.pub_item_history, null);
        }
        ((TextView) view.findViewById(R.id.item_history_text)).setText(list.get(position));
        return view;
    }
}
