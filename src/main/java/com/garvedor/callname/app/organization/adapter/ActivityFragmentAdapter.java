/*
 * Binds association activity entries from GetAssociationInfoBean into list rows through
 * BaseQuickAdapter. Each row gets a cover image, title, organizer name, time and type. It also
 * marks rl_top as a child-click target for whatever item-child listener the owner registers.
 */
package com.garvedor.callname.app.organization.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetAssociationInfoBean;

import java.util.List;

public class ActivityFragmentAdapter extends BaseQuickAdapter<GetAssociationInfoBean.DataBean.AssociationActivityBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    Context context;

    public ActivityFragmentAdapter(int layoutResId, @Nullable List<GetAssociationInfoBean.DataBean.AssociationActivityBean> data) {
        super(layoutResId, data);
    }

    public ActivityFragmentAdapter(@Nullable List<GetAssociationInfoBean.DataBean.AssociationActivityBean> data) {
        super(data);
    }

    public ActivityFragmentAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, GetAssociationInfoBean.DataBean.AssociationActivityBean item) {
        // An empty image URL falls back to the mrhd_img drawable. Otherwise Glide loads the URL
        // into iv_activity, so a recycled row never keeps an old image.
        if (!item.getActivityimg().equals("")) {
            Glide.with(mContext).load(item.getActivityimg()).into((ImageView) helper.getView(R.id.iv_activity));
        } else {
            helper.setImageResource(R.id.iv_activity, R.drawable.mrhd_img);
        }
        helper.setText(R.id.tv_title, item.getActivityTitle());
        helper.setText(R.id.tv_community, item.getActivityUserName());
        helper.setText(R.id.tv_date, item.getActivity_time());
        helper.setText(R.id.tv_state, item.getActivityType());


        // Without this, taps on rl_top would not reach the adapter's item-child-click listener.
        helper.addOnClickListener(R.id.rl_top);//添加监听
    }

    /**
     * Empty, so it reacts to nothing unless it is overridden.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
