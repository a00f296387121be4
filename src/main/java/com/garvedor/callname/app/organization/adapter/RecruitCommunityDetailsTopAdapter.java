/*
 * Shows the recruitment's images as a list, one per item, each loaded by Glide from the item's URL
 * into iv_logo with no transformation. Rows register no click views, so this adapter only
 * displays.
 */
package com.garvedor.callname.app.organization.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetAddAssociationUserInfoBean;

import java.util.List;

public class RecruitCommunityDetailsTopAdapter extends BaseQuickAdapter<GetAddAssociationUserInfoBean.DataBean.RecruitImgBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    public RecruitCommunityDetailsTopAdapter(int layoutResId, @Nullable List<GetAddAssociationUserInfoBean.DataBean.RecruitImgBean> data) {
        super(layoutResId, data);
    }

    public RecruitCommunityDetailsTopAdapter(@Nullable List<GetAddAssociationUserInfoBean.DataBean.RecruitImgBean> data) {
        super(data);
    }

    public RecruitCommunityDetailsTopAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAddAssociationUserInfoBean.DataBean.RecruitImgBean item) {
       // Each bind starts a new Glide request on the same ImageView, which replaces any load still
       // pending from the row's previous item.
       Glide.with(mContext).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv_logo));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
