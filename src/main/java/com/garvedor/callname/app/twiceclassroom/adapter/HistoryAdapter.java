package com.garvedor.callname.app.twiceclassroom.adapter;

import android.content.Context;

import com.garvedor.callname.R;
import com.garvedor.util.BaseAdapter;
import com.garvedor.util.BaseViewHolder;

/**
 * The search history, one term a row.
 */
public class HistoryAdapter extends BaseAdapter<String> {

    public HistoryAdapter(Context context) {
        super(context, null, R.layout.pub_item_history);
    }

    @Override
    public void fillViewData(BaseViewHolder holder, int position) {
        holder.setTextViewText(R.id.item_history_text, getItem(position));
    }
}
