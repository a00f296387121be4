/*
 * Fills one row for each joined association with its name, introduction, date and three rating
 * values. Each value is written straight into its TextView, so the adapter keeps no state between
 * rows.
 */
package com.garvedor.callname.app.organization.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetAssociationBean;

import java.util.List;

/**
 * 已加入社团
 */

public class CommunityInAdapter extends BaseQuickAdapter<GetAssociationBean.DataBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener{
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private Context context;
    /**
     * The layoutResId argument is ignored here. Rows built through this constructor always inflate
     * item_recycler_view_community_in, whatever id the caller passes.
     */
    public CommunityInAdapter(int layoutResId, @Nullable List<GetAssociationBean.DataBean> data) {
        super(R.layout.item_recycler_view_community_in, data);
    }

    public CommunityInAdapter(@Nullable List<GetAssociationBean.DataBean> data) {
        super(data);
    }

    public CommunityInAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAssociationBean.DataBean item) {
        // The values are shown as they come, without the rating labels that CommunityOutAdapter
        // puts in front of the same fields.
        helper.setText(R.id.tv_name, item.getAssociation_name());
        helper.setText(R.id.tv_detail, item.getAssociation_introduction());
        helper.setText(R.id.tv_date, item.getAssociation_time());
        helper.setText(R.id.tv_huo, item.getAssociation_activity_level());
        helper.setText(R.id.tv_ying, item.getAssociation_effect());
        helper.setText(R.id.tv_man, item.getAssociation_satisfaction());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
