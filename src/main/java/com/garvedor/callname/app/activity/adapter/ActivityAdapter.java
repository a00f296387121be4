package com.garvedor.callname.app.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.garvedor.bean.app.ActivityBean;
import com.garvedor.callname.R;
import com.yjlc.view.BaseActivity;
import com.garvedor.util.BaseAdapter;
import com.garvedor.util.BaseViewHolder;

/**
 * Rows of activities: the cover, the name, type and sender, the time and the place.
 */
public class ActivityAdapter extends BaseAdapter<ActivityBean> {

    public ActivityAdapter(Context context) {
        super(context, null, R.layout.pub_item_activity);
    }

    @Override
    public void fillViewData(BaseViewHolder holder, int position) {
        ActivityBean bean = getItem(position);
        ImageView cover = (ImageView) holder.findTheView(R.id.item_activity_cover);
        String pic = bean.getIndex_pic();
        // A row without a cover of its own shows a built-in one, the same for the same activity.
        if (TextUtils.isEmpty(pic)) {
            pic = ActivityBean.getPisString(String.valueOf(bean.getPk_anlaxy_rally()).hashCode());
        }
        BaseActivity.setImageView(mContext, cover, pic);
        holder.setTextViewText(R.id.item_activity_name, bean.getRally_name());
        String type = bean.getAnlaxy_rally_name() == null ? "" : bean.getAnlaxy_rally_name();
        if (!TextUtils.isEmpty(bean.getCreate_user())) {
            type = type + "/" + bean.getCreate_user();
        }
        holder.setTextViewText(R.id.item_activity_type, type);
        holder.setTextViewText(R.id.item_activity_time, minutes(bean.getBegin_date()) + "至" + minutes(bean.getEnd_date()));
        holder.setTextViewText(R.id.item_activity_adress, bean.getAddr());
    }

    /** A "yyyy-MM-dd HH:mm:ss" time to the minute. */
    private static String minutes(String time) {
        if (time == null) {
            return "";
        }
        return time.length() > 16 ? time.substring(0, 16) : time;
    }
}
