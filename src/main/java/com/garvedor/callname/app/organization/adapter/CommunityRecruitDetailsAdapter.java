/*
 * Lists the applicants for an association's recruitment, showing name, class, photo or a
 * name-based placeholder, and a status text decided by the applicant's type. Each bind reads only
 * the given item, and no click handling is attached.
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
import com.garvedor.callname.app.organization.bean.GetAddAssociationUserInfoBean;
import com.yjlc.utils.BitmapUtils;

import java.util.List;

/**
 * 招新详情适配器
 */

public class CommunityRecruitDetailsAdapter extends BaseQuickAdapter<GetAddAssociationUserInfoBean.DataBean.UsersBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener{
    public CommunityRecruitDetailsAdapter(int layoutResId, @Nullable List<GetAddAssociationUserInfoBean.DataBean.UsersBean> data) {
        super(layoutResId, data);
    }

    public CommunityRecruitDetailsAdapter(@Nullable List<GetAddAssociationUserInfoBean.DataBean.UsersBean> data) {
        super(data);
    }

    public CommunityRecruitDetailsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAddAssociationUserInfoBean.DataBean.UsersBean item) {
        helper.setText(R.id.tv_name,item.getUserName());
        helper.setText(R.id.tv_class,item.getUserBanji());
        // An empty img string draws the placeholder. getImg() must not return null, because equals
        // is called on the value it returns.
        if (item.getImg().equals("")){
            Bitmap bitmap = BitmapUtils.createDefaultUserBitmap(item.getUserName());
            helper.setImageBitmap(R.id.iv_logo_bottom,bitmap);
        }else {
            Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_logo_bottom));
        }
        // "0", "1" and "2" map to pending, agreed and refused. Any other type leaves tv_isAgree
        // untouched, so a recycled row would still show the previous applicant's status.
        if (item.getType().equals("0")){
            helper.setText(R.id.tv_isAgree,"未处理");
        }
        if (item.getType().equals("1")){
            helper.setText(R.id.tv_isAgree,"已同意");
        }
        if (item.getType().equals("2")){
            helper.setText(R.id.tv_isAgree,"已拒绝");
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
