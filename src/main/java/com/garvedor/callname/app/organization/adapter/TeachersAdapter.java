/*
 * Binds each teacher entry of the association detail data to one list row: the name goes into a
 * text view and the picture value goes to Glide for the avatar view. The three constructors pass
 * straight to the BaseQuickAdapter constructors, which take the row layout and the list, and the
 * library calls convert for each row it shows.
 */
package com.garvedor.callname.app.organization.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetAssociationInfoBean;

import java.util.List;

/**
 * 描述: 指导老师adapter
 */

public class TeachersAdapter extends BaseQuickAdapter<GetAssociationInfoBean.DataBean.AssociationTeachersBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public TeachersAdapter(int layoutResId, @Nullable List<GetAssociationInfoBean.DataBean.AssociationTeachersBean> data) {
        super(layoutResId, data);
    }

    public TeachersAdapter(@Nullable List<GetAssociationInfoBean.DataBean.AssociationTeachersBean> data) {
        super(data);
    }

    public TeachersAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 初始化部分通用布局
     */
    @Override
    protected void convert(BaseViewHolder helper, GetAssociationInfoBean.DataBean.AssociationTeachersBean item) {
        helper.setText(R.id.tv_name, item.getUserName());
        // The picture value goes to Glide as it is, with no check for an empty string, so nothing
        // here draws a fallback avatar.
        Glide.with(mContext).load(item.getUserimg()).into((ImageView) helper.getView(R.id.iv_user));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
