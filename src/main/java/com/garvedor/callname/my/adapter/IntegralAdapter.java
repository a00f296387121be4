package com.garvedor.callname.my.adapter;

import android.content.Context;

import com.garvedor.bean.user.CoinRecord;
import com.garvedor.callname.R;
import com.garvedor.util.BaseAdapter;
import com.garvedor.util.BaseViewHolder;

import java.util.List;

/**
 * Rows of the points history: reason, time and the points gained (+) or spent (-).
 */
public class IntegralAdapter extends BaseAdapter<CoinRecord> {

    public IntegralAdapter(Context context, List<CoinRecord> list) {
        super(context, list, R.layout.item_integral);
    }

    @Override
    public void fillViewData(BaseViewHolder holder, int position) {
        CoinRecord record = getItem(position);
        holder.setTextViewText(R.id.integral_reason, record.getReason());
        holder.setTextViewText(R.id.integral_time, record.getTime());
        holder.setTextViewText(R.id.integral_coin, (record.getCoin() >= 0 ? "+" : "") + record.getCoin());
    }
}
