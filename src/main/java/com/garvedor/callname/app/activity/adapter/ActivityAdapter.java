package com.garvedor.callname.app.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvedor.bean.app.ActivityBean;
import com.garvedor.callname.R;
import com.yjlc.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of activities: the cover, the name, type and sender, the time and the place. It shows the
 * very list it is given, so changes to that list show after notifyDataSetChanged.
 */
public class ActivityAdapter extends BaseAdapter {
    private final Context context;
    private List<ActivityBean> list = new ArrayList<ActivityBean>();

    public ActivityAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ActivityBean> list) {
        this.list = list == null ? new ArrayList<ActivityBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ActivityBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.pub_item_activity, null);
        }
        ActivityBean bean = list.get(position);
        ImageView cover = (ImageView) view.findViewById(R.id.item_activity_cover);
        String pic = bean.getIndex_pic();
        // A row without a cover of its own shows a built-in one, the same for the same activity.
        if (TextUtils.isEmpty(pic)) {
            pic = ActivityBean.getPisString(String.valueOf(bean.getPk_anlaxy_rally()).hashCode());
        }
        BaseActivity.setImageView(context, cover, pic);
        ((TextView) view.findViewById(R.id.item_activity_name)).setText(bean.getRally_name());
        String type = bean.getAnlaxy_rally_name() == null ? "" : bean.getAnlaxy_rally_name();
        if (!TextUtils.isEmpty(bean.getCreate_user())) {
            type = type + "/" + bean.getCreate_user();
        }
        ((TextView) view.findViewById(R.id.item_activity_type)).setText(type);
        ((TextView) view.findViewById(R.id.item_activity_time)).setText(
                minutes(bean.getBegin_date()) + "至" + minutes(bean.getEnd_date()));
        ((TextView) view.findViewById(R.id.item_activity_adress)).setText(bean.getAddr());
        return view;
    }

    /** A "yyyy-MM-dd HH:mm:ss" time to the minute. */
    private static String minutes(String time) {
        if (time == null) {
            return "";
        }
        return time.length() > 16 ? time.substring(0, 16) : time;
    }
}
