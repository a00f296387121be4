package com.garvedor.callname.app.twiceclassroom.adapter;

import android.content.Context;

import com.garvedor.bean.app.HotBean;
import com.garvedor.callname.R;
import com.garvedor.util.BaseAdapter;
import com.garvedor.util.BaseViewHolder;

/**
 * The hot search keywords, one cell each. It shows the very list it is given, so changes to that
 * list show after notifyDataSetChanged.
 */
public class HotAdapter extends BaseAdapter<HotBean> {

    public HotAdapter(Context context) {
        super(context, null, R.layout.pub_item_hot);
    }

    @Override
    public void fillViewData(BaseViewHolder holder, int position) {
        holder.setTextViewText(R.id.item_hot_name, getItem(position).getHot_name());
    }
}
