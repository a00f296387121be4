/*
 * Lists income entries with date, note, amount and the first attached image. rl_income is
 * registered as a child click, so taps on an entry reach the adapter's OnItemChildClickListener
 * with its position.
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

public class IncomeFragmentAdapter extends BaseQuickAdapter<GetFinanceBean.DataBean.IncomeListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener{
    public IncomeFragmentAdapter(int layoutResId, @Nullable List<GetFinanceBean.DataBean.IncomeListBean> data) {
        super(layoutResId, data);
    }

    public IncomeFragmentAdapter(@Nullable List<GetFinanceBean.DataBean.IncomeListBean> data) {
        super(data);
    }

    public IncomeFragmentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GetFinanceBean.DataBean.IncomeListBean item) {
        // tv_date and tv_title are both filled with the same time value.
        helper.setText(R.id.tv_date,item.getTime());
        helper.setText(R.id.tv_details,item.getFinanceBeiZhu());
        // The sum is shown after a yuan sign. For example, a sum of 50 appears as ￥50.
        helper.setText(R.id.tv_money,"￥"+item.getSum());
        helper.setText(R.id.tv_title,item.getTime());
        // Only the first attached image is shown; an entry with none shows no image.
        Glide.with(mContext).load(item.getFinanceImg().isEmpty() ? null : item.getFinanceImg().get(0).getImg()).into((ImageView) helper.getView(R.id.iv_logo));
        // Taps on the whole entry area are reported with the row position, which identifies the
        // record in the data list.
        helper.addOnClickListener(R.id.rl_income);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
