/*
 * Binds each association member to one row. The name goes into a text view, and the avatar is
 * either loaded by Glide from the member's picture value or, when that value is an empty string,
 * drawn by BitmapUtils as a default bitmap from the name. The constructors forward layout and data
 * to BaseQuickAdapter.
 */
package com.garvedor.callname.app.organization.adapter;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetAssociationInfoBean;
import com.yjlc.utils.BitmapUtils;

import java.util.List;

/**
 * 描述: 社团成员adapter
 */

public class UsersAdapter extends BaseQuickAdapter<GetAssociationInfoBean.DataBean.AssociationUsersBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public UsersAdapter(int layoutResId, @Nullable List<GetAssociationInfoBean.DataBean.AssociationUsersBean> data) {
        super(layoutResId, data);
    }

    public UsersAdapter(@Nullable List<GetAssociationInfoBean.DataBean.AssociationUsersBean> data) {
        super(data);
    }

    public UsersAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 初始化部分通用布局
     */
    @Override
    protected void convert(BaseViewHolder helper, GetAssociationInfoBean.DataBean.AssociationUsersBean item) {
        helper.setText(R.id.tv_name, item.getUserName());
        // equals is called on the picture value, so it must not be null; the else branch sets the
        // bitmap directly since there is nothing to load.
        if (!item.getUserimg().equals("")) {
            Glide.with(mContext).load(item.getUserimg()).into((ImageView) helper.getView(R.id.iv_user));
        } else {
            Bitmap bitmap = BitmapUtils.createDefaultUserBitmap(item.getUserName());
            helper.setImageBitmap(R.id.iv_user, bitmap);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
