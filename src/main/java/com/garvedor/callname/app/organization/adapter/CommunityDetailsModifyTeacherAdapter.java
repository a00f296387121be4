/*
 * Binds the teacher entries of an association's details to list rows, showing each teacher's name
 * and either a loaded photo or a placeholder bitmap drawn from the name. BaseQuickAdapter calls
 * convert once for every row it binds.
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
 * 社团详情中修改老师适配器
 */

public class CommunityDetailsModifyTeacherAdapter extends BaseQuickAdapter<GetAssociationInfoBean.DataBean.AssociationTeachersBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener{
    /**
     * The layout id goes to the base adapter, which inflates it for every row.
     */
    public CommunityDetailsModifyTeacherAdapter(int layoutResId, @Nullable List<GetAssociationInfoBean.DataBean.AssociationTeachersBean> data) {
        super(layoutResId, data);
    }

    public CommunityDetailsModifyTeacherAdapter(@Nullable List<GetAssociationInfoBean.DataBean.AssociationTeachersBean> data) {
        super(data);
    }

    public CommunityDetailsModifyTeacherAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, final GetAssociationInfoBean.DataBean.AssociationTeachersBean item) {
        helper.setText(R.id.tv_name, item.getUserName());
        // An empty image string means the teacher has no photo. getUserimg() must not return null,
        // because equals is called on the value it returns.
        if (!item.getUserimg().equals("")) {
            Glide.with(mContext).load(item.getUserimg()).into((ImageView) helper.getView(R.id.iv_user));
        } else {
            // The placeholder is built from the same user name shown in tv_name, so the avatar
            // still identifies the teacher when there is no photo.
            Bitmap bitmap = BitmapUtils.createDefaultUserBitmap(item.getUserName());
            helper.setImageBitmap(R.id.iv_user, bitmap);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
