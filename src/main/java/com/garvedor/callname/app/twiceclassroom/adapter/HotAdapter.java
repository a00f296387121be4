package com.garvedor.callname.app.twiceclassroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvedor.bean.app.HotBean;
import com.garvedor.callname.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot search keywords, one cell each. It shows the very list it is given, so changes to that
 * list show after notifyDataSetChanged.
 */
public class HotAdapter extends BaseAdapter {
    private final Context context;
    private List<HotBean> list = new ArrayList<HotBean>();

    public HotAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<HotBean> list) {
        this.list = list == null ? new ArrayList<HotBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HotBean getItem(int position) {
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
            view = View.inflate(context, R.layout.pub_item_hot, null);
        }
        ((TextView) view.findViewById(R.id.item_hot_name)).setText(list.get(position).getHot_name());
        return view;
    }
}
