package com.garvedor.callname.app.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.garvedor.callname.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of found places: the address, and the name (the city) below it. It shows the very list it
 * is given, so changes to that list show after notifyDataSetChanged.
 */
public class AdressAdapter extends BaseAdapter {
    private final Context context;
    private List<PoiInfo> list = new ArrayList<PoiInfo>();

    public AdressAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<PoiInfo> list) {
        this.list = list == null ? new ArrayList<PoiInfo>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PoiInfo getItem(int position) {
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
            view = View.inflate(context, R.layout.pub_item_adress, null);
        }
        PoiInfo info = list.get(position);
        ((TextView) view.findViewById(R.id.adress_address)).setText(info.address);
        ((TextView) view.findViewById(R.id.adress_name)).setText(info.name);
        return view;
    }
}
