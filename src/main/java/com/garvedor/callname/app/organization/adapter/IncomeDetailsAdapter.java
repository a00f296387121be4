/*
 * Shows the images attached to a finance record, one per row. Each row's URL is handed to Glide,
 * which loads it asynchronously into iv_logo.
 */
package com.garvedor.callname.app.organization.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetFinanceInfoBean;

import java.util.List;

public class IncomeDetailsAdapter extends BaseQuickAdapter<GetFinanceInfoBean.DataBean.ImgsBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener{
    /**
     * Each element of the data list is one image. The given layout must contain an ImageView with
     * id iv_logo.
     */
    public IncomeDetailsAdapter(int layoutResId, @Nullable List<GetFinanceInfoBean.DataBean.ImgsBean> data) {
        super(layoutResId, data);
    }

    public IncomeDetailsAdapter(@Nullable List<GetFinanceInfoBean.DataBean.ImgsBean> data) {
        super(data);
    }

    public IncomeDetailsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GetFinanceInfoBean.DataBean.ImgsBean item) {
        // Glide ties the request to this ImageView, so a recycled row's older load is replaced by
        // the new one.
        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_logo));

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
