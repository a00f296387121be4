/*
 * Fills a list of selectable income-source entries from a propaganda type list, writing each
 * entry's rulName into tv_title and nothing else.
 */
package com.garvedor.callname.app.organization.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetPropagandaTypeListBean;

import java.util.List;

/**
 * 添加收入来源适配器
 */

public class InComeSourceAdapter extends BaseQuickAdapter<GetPropagandaTypeListBean.DataBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener{
    /**
     * Rows inflate the given layout, which must contain a tv_title view.
     */
    public InComeSourceAdapter(int layoutResId, @Nullable List<GetPropagandaTypeListBean.DataBean> data) {
        super(layoutResId, data);
    }

    public InComeSourceAdapter(@Nullable List<GetPropagandaTypeListBean.DataBean> data) {
        super(data);
    }

    public InComeSourceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GetPropagandaTypeListBean.DataBean item) {
        // Only the name is bound. Which entry was picked has to be found from the clicked position
        // in the data list.
        helper.setText(R.id.tv_title,item.getRulName());

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
