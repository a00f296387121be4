/*
 * Binds each propaganda entry into a list row: date, title, text, a review-status label, and two
 * rounded images loaded with Glide, the poster's head image and the first attached image.
 * BaseQuickAdapter calls convert once per visible row with the item at that position. The caller
 * receives taps on the row's rl_item view through the child-click listener set on this adapter.
 */
package com.garvedor.callname.app.organization.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.bean.GetPropagandaListBean;

import java.util.List;

public class MaterialsManagementAdapter extends BaseQuickAdapter<GetPropagandaListBean.DataBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    public MaterialsManagementAdapter(int layoutResId, @Nullable List<GetPropagandaListBean.DataBean> data) {
        super(layoutResId, data);
    }

    public MaterialsManagementAdapter(@Nullable List<GetPropagandaListBean.DataBean> data) {
        super(data);
    }

    public MaterialsManagementAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetPropagandaListBean.DataBean item) {
        // Glide's RoundedCorners takes its radius in pixels, so corners are 6 px on every screen
        // density; the same options object rounds both images.
        int radius = 6;
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
        helper.setText(R.id.tv_date,item.getTime());
        // Types 0 and 1 each get their own label; every other value, negatives included, falls to
        // the third label.
        if (item.getType() == 0){
            helper.setText(R.id.tv_state,"审核中");
        }else if (item.getType() == 1) {
            helper.setText(R.id.tv_state,"已通过");
        }else {
            helper.setText(R.id.tv_state,"未通过");
        }
        Glide.with(mContext).load(item.getHeadUrlString()).apply(options).into((ImageView) helper.getView(R.id.iv_logo));
        // Only the first attached image is shown, so each entry is expected to hold at least one
        // image.
        Glide.with(mContext).load(item.getPropagandaImg().get(0).getImg()).apply(options).into((ImageView) helper.getView(R.id.iv_logos));

        helper.setText(R.id.tv_title,item.getPropagandaTitle());
        helper.setText(R.id.tv_details,item.getPropagandaText());
        helper.addOnClickListener(R.id.rl_item);


    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
