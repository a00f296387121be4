/*
 * Binds each association member row: the name goes into tv_name, and the avatar is loaded from its
 * URL with Glide, or, when the URL is empty, replaced by a bitmap that BitmapUtils generates from
 * the user name. Child clicks are received but have no effect.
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

public class CommunityDetailsModifyAdapter extends BaseQuickAdapter<GetAssociationInfoBean.DataBean.AssociationUsersBean,BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener{
    public CommunityDetailsModifyAdapter(int layoutResId, @Nullable List<GetAssociationInfoBean.DataBean.AssociationUsersBean> data) {
        super(layoutResId, data);
    }

    public CommunityDetailsModifyAdapter(@Nullable List<GetAssociationInfoBean.DataBean.AssociationUsersBean> data) {
        super(data);
    }

    public CommunityDetailsModifyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAssociationInfoBean.DataBean.AssociationUsersBean item) {
        helper.setText(R.id.tv_name, item.getUserName());
        // getUserimg must not be null, because equals is called on it. An empty string selects the
        // generated image.
        if (!item.getUserimg().equals("")){
            Glide.with(mContext).load(item.getUserimg()).into((ImageView) helper.getView(R.id.iv_user));
        }else {
            // No avatar: show a default image generated from the user name
            Bitmap bitmap = BitmapUtils.createDefaultUserBitmap(item.getUserName());
            helper.setImageBitmap(R.id.iv_user,bitmap);
        }


    }

    /**
     * Declared for the listener interface; the body is empty, so child clicks in these rows change
     * nothing.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
