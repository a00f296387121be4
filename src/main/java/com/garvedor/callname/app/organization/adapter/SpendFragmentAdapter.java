/*
 * Binds expenditure records into rows: time, remark, amount and an image. ll_spend is registered,
 * so the host gets a child click for the tapped row. Amounts are shown as returned by getSum, with
 * only a fixed symbol character prepended.
 */
package com.garvedor.callname.app.organization.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetFinanceBean;

import java.util.List;

public class SpendFragmentAdapter extends BaseQuickAdapter<GetFinanceBean.DataBean.ExpenditureListBean, BaseViewHolder>
implements BaseQuickAdapter.OnItemChildClickListener {
    public SpendFragmentAdapter(int layoutResId, @Nullable List<GetFinanceBean.DataBean.ExpenditureListBean> data) {
        super(layoutResId, data);
    }

    public SpendFragmentAdapter(@Nullable List<GetFinanceBean.DataBean.ExpenditureListBean> data) {
        super(data);
    }

    public SpendFragmentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetFinanceBean.DataBean.ExpenditureListBean item) {
        helper.setText(R.id.tv_date,item.getTime());
        helper.setText(R.id.tv_details,item.getFinanceBeiZhu());
        // The amount is plain string concatenation, so a sum of 25.5 shows the symbol followed by
        // 25.5, with no rounding or digit grouping.
        helper.setText(R.id.tv_money,"\uffe5" + item.getSum());
        helper.setText(R.id.tv_title,item.getTime());
        // Only the first image is shown; an entry with none shows no image.
        Glide.with(mContext).load(item.getFinanceImg().isEmpty() ? null : item.getFinanceImg().get(0).getImg()).into((ImageView) helper.getView(R.id.iv_logo));
        // Registering the row container lets a tap anywhere on it reach the child-click listener
        // set on this adapter, together with the row position.
        helper.addOnClickListener(R.id.ll_spend);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
