/*
 * Binds activities as plain rows: the title, the organizer name and the start-to-end date range,
 * with no selection state. Only rl_top is registered for child clicks, so the host's listener
 * receives a tap on that area with the row position and can look up the activity in the adapter's
 * data.
 */
package com.garvedor.callname.app.organization.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetActivityBean;

import java.util.List;

public class SpendingSourceAdapter extends BaseQuickAdapter<GetActivityBean.DataBean, BaseViewHolder>
implements BaseQuickAdapter.OnItemChildClickListener{
    public SpendingSourceAdapter(int layoutResId, @Nullable List<GetActivityBean.DataBean> data) {
        super(layoutResId, data);
    }

    public SpendingSourceAdapter(@Nullable List<GetActivityBean.DataBean> data) {
        super(data);
    }

    public SpendingSourceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetActivityBean.DataBean item) {
        helper.setText(R.id.tv_activity_title,item.getActivityTitle());
        helper.setText(R.id.tv_activity_name,item.getActivityUserName());
        // Start and end are joined by a fixed separator exactly as returned, the same as in the
        // checkable activity list.
        helper.setText(R.id.tv_activity_date,item.getActivityStartTime() + "至" + item.getActivityEndTime());
        helper.addOnClickListener(R.id.rl_top);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
