/*
 * Fills one row per applicant record with name, phone number and class text. It registers the
 * agree and against buttons as child clicks, so a tap reaches whatever OnItemChildClickListener is
 * set on the adapter, together with the row position. The constructors only forward layout and
 * data to BaseQuickAdapter.
 */
package com.garvedor.callname.app.organization.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetAddAssociationUserInfoBean;

import java.util.List;

/**
 * 描述: 招新社团申请记录Adapter
 */

public class TopRecruitCommunityDetailsBottomAdapter extends BaseQuickAdapter<GetAddAssociationUserInfoBean.DataBean.UsersBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public TopRecruitCommunityDetailsBottomAdapter(int layoutResId, @Nullable List<GetAddAssociationUserInfoBean.DataBean.UsersBean> data) {
        super(layoutResId, data);
    }

    public TopRecruitCommunityDetailsBottomAdapter(@Nullable List<GetAddAssociationUserInfoBean.DataBean.UsersBean> data) {
        super(data);
    }

    public TopRecruitCommunityDetailsBottomAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 初始化部分通用布局
     */
    @Override
    protected void convert(BaseViewHolder helper, GetAddAssociationUserInfoBean.DataBean.UsersBean item) {
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_phone_number, item.getUserPhone());
        helper.setText(R.id.tv_class, item.getUserBanji());
        // Both buttons are registered on every bind, so every row position, including one shown in
        // a recycled view, routes its button taps to the adapter's child-click listener.
        helper.addOnClickListener(R.id.btn_agree);
        helper.addOnClickListener(R.id.btn_against);
        // The status label and both buttons get their visibility set on every bind, so a recycled
        // row never keeps visibility that was changed for a different applicant.
        helper.setGone(R.id.tv_isAgree, true);
        helper.setVisible(R.id.btn_agree, true);
        helper.setVisible(R.id.btn_against, true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
