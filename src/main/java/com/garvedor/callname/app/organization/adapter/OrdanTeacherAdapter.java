/*
 * Binds TeacherBean items into selectable rows that show the user name and an avatar. When the
 * item's image string is empty, a bitmap generated from the name by BitmapUtils is shown;
 * otherwise Glide loads the image into iv_logo. Taps on ll_select are registered, so the caller's
 * child-click listener receives them with the row position.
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
import com.garvedor.callname.app.organization.bean.TeacherBean;
import com.yjlc.utils.BitmapUtils;

import java.util.List;

public class OrdanTeacherAdapter extends BaseQuickAdapter<TeacherBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener{
    public OrdanTeacherAdapter(int layoutResId, @Nullable List<TeacherBean> data) {
        super(layoutResId, data);
    }

    public OrdanTeacherAdapter(@Nullable List<TeacherBean> data) {
        super(data);
    }

    public OrdanTeacherAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBean item) {
        helper.addOnClickListener(R.id.ll_select);
        helper.setText(R.id.tv_name,item.getUserName());

        // equals is called on the returned value, so the image field is expected to be non-null;
        // only an exact empty string picks the generated bitmap.
        if (item.getImg().equals("")){
            Bitmap bitmap = BitmapUtils.createDefaultUserBitmap(item.getUserName());
            helper.setImageBitmap(R.id.iv_logo,bitmap);
        }else {
            Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_logo));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
