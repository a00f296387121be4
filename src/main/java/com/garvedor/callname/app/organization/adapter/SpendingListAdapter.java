/*
 * Binds activities as checkable rows with the title, the organizer name and the date range. Each
 * checkbox change is recorded on the item itself as the string "1" or "0". The flags live in the
 * data list, so the host can read the selected activities from getData. A rebound row restores its
 * box from the same flag.
 */
package com.garvedor.callname.app.organization.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetActivityBean;

import java.util.List;

public class SpendingListAdapter extends BaseQuickAdapter<GetActivityBean.DataBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener {
    public SpendingListAdapter(int layoutResId, @Nullable List<GetActivityBean.DataBean> data) {
        super(layoutResId, data);
    }

    public SpendingListAdapter(@Nullable List<GetActivityBean.DataBean> data) {
        super(data);
    }

    public SpendingListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GetActivityBean.DataBean item) {
        helper.setText(R.id.tv_activity_title, item.getActivityTitle());
        helper.setText(R.id.tv_activity_name, item.getActivityUserName());
        // Start and end are joined by a fixed separator character exactly as returned.
        helper.setText(R.id.tv_activity_date, item.getActivityStartTime() + "至" + item.getActivityEndTime());
        // The checkbox is also registered as a child-click view, so a tap reaches the host's
        // child-click listener as well as the checked-state listener below.
        helper.addOnClickListener(R.id.check_box);
        // A fresh listener is bound on each convert, so it captures this row's item; the final
        // parameter is what allows the capture.
        helper.setOnCheckedChangeListener(R.id.check_box, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    item.setIsCheck("1");
                } else {
                    // Any unchecked state writes "0". So when the setChecked below unchecks a
                    // recycled box for an item whose flag is null or anything other than "1", that
                    // flag becomes "0".
                    item.setIsCheck("0");
                }

            }
        });
        // Set after the new listener, so a recycled checkbox shows this item's state.
        ((CompoundButton) helper.getView(R.id.check_box)).setChecked("1".equals(item.getIsCheck()));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
