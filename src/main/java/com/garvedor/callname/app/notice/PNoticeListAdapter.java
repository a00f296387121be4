/*
 * Fills one list row per PNoticeBean with the avatar, name, time and title. The avatar is loaded
 * from user_pic with Picasso, or generated from the user name when there is no URL.
 */
package com.garvedor.callname.app.notice;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.garvedor.bean.app.notice.PNoticeBean;
import com.garvedor.callname.R;
import com.garvedor.util.BaseAdapter;
import com.garvedor.util.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.yjlc.utils.BitmapUtils;

import java.util.List;

class PNoticeListAdapter extends BaseAdapter<PNoticeBean> {

    PNoticeListAdapter(Context context, List<PNoticeBean> mList, int layoutId) {
        super(context, mList, layoutId);
    }

    @Override
    public void fillViewData(BaseViewHolder holder, int position) {
        PNoticeBean practiceBean = getItem(position);
        ImageView imageView = (ImageView) holder.findTheView(R.id.p_notice_list_icon);
        // A non-empty URL goes to Picasso. Otherwise BitmapUtils builds a bitmap from the name,
        // and a null result leaves the ImageView's current image untouched.
        if (!TextUtils.isEmpty(practiceBean.getUser_pic())){
            Picasso.with(mContext).load(practiceBean.getUser_pic())
                    .into(imageView);
        }else {
            Bitmap bm = BitmapUtils.createDefaultUserBitmap(practiceBean.getUser_name());
            if (bm != null){
                imageView.setImageBitmap(bm);
            }
        }
        holder.setTextViewText(R.id.p_notice_list_name,practiceBean.getUser_name());//姓名
        holder.setTextViewText(R.id.p_notice_list_time,practiceBean.getTs());//时间
        holder.setTextViewText(R.id.p_notice_list_title,practiceBean.getTitle());//标题
    }
}
