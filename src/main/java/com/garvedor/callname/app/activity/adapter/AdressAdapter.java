package com.garvedor.callname.app.activity.adapter;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;
import com.garvedor.callname.R;
import com.garvedor.util.BaseAdapter;
import com.garvedor.util.BaseViewHolder;

/**
 * Rows of found places: the address, and the name (the city) below it. It shows the very list it
 * is given, so changes to that list show after notifyDataSetChanged.
 */
public class AdressAdapter extends BaseAdapter<PoiInfo> {

    public AdressAdapter(Context context) {
        super(context, null, R.layout.pub_item_adress);
    }

    @Override
    public void fillViewData(BaseViewHolder holder, int position) {
        PoiInfo info = getItem(position);
        holder.setTextViewText(R.id.adress_address, info.address);
        holder.setTextViewText(R.id.adress_name, info.name);
    }
}
