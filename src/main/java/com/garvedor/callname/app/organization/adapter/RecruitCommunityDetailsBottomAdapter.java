/*
 * Binds the applicants to an association recruitment: name, phone, class and avatar, plus a
 * decision area whose look depends on the type string. Pending applicants ("0") show agree and
 * against buttons, which are registered for child clicks so the host can handle the decision by
 * row position. Decided applicants ("1" and "2") hide the buttons and show a text label instead.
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

public class RecruitCommunityDetailsBottomAdapter extends BaseQuickAdapter<GetAddAssociationUserInfoBean.DataBean.UsersBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    public RecruitCommunityDetailsBottomAdapter(int layoutResId, @Nullable List<GetAddAssociationUserInfoBean.DataBean.UsersBean> data) {
        super(layoutResId, data);
    }

    public RecruitCommunityDetailsBottomAdapter(@Nullable List<GetAddAssociationUserInfoBean.DataBean.UsersBean> data) {
        super(data);
    }

    public RecruitCommunityDetailsBottomAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAddAssociationUserInfoBean.DataBean.UsersBean item) {
        helper.setText(R.id.tv_name,item.getUserName());
        helper.setText(R.id.tv_phone_number,item.getUserPhone());
        helper.setText(R.id.tv_class,item.getUserBanji());
        // Same avatar rule as the other user lists: an empty image string yields a bitmap
        // generated from the user name, and anything else is loaded by Glide into iv_logo_bottom.
        if (item.getImg().equals("")){
            Bitmap bitmap = BitmapUtils.createDefaultUserBitmap(item.getUserName());
            helper.setImageBitmap(R.id.iv_logo_bottom,bitmap);
        }else {
            Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_logo_bottom));
        }
      // Rows are recycled, so each branch sets the visibility of all three views rather than
      // relying on the layout defaults.
      if (item.getType().equals("0")){
          helper.setVisible(R.id.tv_isAgree,false);
          helper.setVisible(R.id.btn_agree,true);
          helper.setVisible(R.id.btn_against,true);
          // Click listeners are added only for pending rows; decided rows hide these buttons, so
          // they cannot be tapped.
          helper.addOnClickListener(R.id.btn_agree);
          helper.addOnClickListener(R.id.btn_against);

      }
      // "1" and "2" differ only in the label text written to tv_isAgree.
      if (item.getType().equals("1")){
         helper.setVisible(R.id.tv_isAgree,true);
          helper.setVisible(R.id.btn_agree,false);
          helper.setVisible(R.id.btn_against,false);
          helper.setText(R.id.tv_isAgree,"已同意");
      }
        if (item.getType().equals("2")){
            helper.setVisible(R.id.tv_isAgree,true);
            helper.setVisible(R.id.btn_agree,false);
            helper.setVisible(R.id.btn_against,false);
            helper.setText(R.id.tv_isAgree,"已拒绝");
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
